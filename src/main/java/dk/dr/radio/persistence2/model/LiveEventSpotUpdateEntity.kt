/*
 * Holds an optional title and description with a required last-update time.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

data class LiveEventSpotUpdateEntity(
    val title: String?,
    val description: String?,
    val lastUpdate : OffsetDateTime
)
