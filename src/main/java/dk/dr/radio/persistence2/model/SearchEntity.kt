/*
 * Pairs a spot id with the time it was last modified.
 */
package dk.dr.radio.persistence2.model

import java.time.OffsetDateTime

data class SearchEntity(
    val spotId: String,
    val lastModified : OffsetDateTime,
)
