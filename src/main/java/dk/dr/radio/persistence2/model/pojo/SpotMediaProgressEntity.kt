/*
 * Holds progress for a spot id; lastPlayed and episodeCount may be null.
 */
package dk.dr.radio.persistence2.model.pojo

import java.time.OffsetDateTime

data class SpotMediaProgressEntity(
    val id: String,
    val lastPlayed: OffsetDateTime?,
    val position: Long,
    val episodeCount: Int?
)
