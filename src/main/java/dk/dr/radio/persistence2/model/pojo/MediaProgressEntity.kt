/*
 * Records a playback position per media id; last-played time and episode count may be null.
 */
package dk.dr.radio.persistence2.model.pojo

import java.time.OffsetDateTime

data class MediaProgressEntity(
    val id: String,
    val lastPlayed: OffsetDateTime?,
    val position: Long,
    val episodeCount: Int?
)
