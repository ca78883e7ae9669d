package dk.dr.radio.api2.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A bookmarked episode of the signed-in user; isDeleted marks a bookmark removed since the last sync.
 */
@Serializable
data class BookmarkDto(
    @Contextual val timestamp: OffsetDateTime,
    val isDeleted: Boolean?,
    val episode: EpisodeDto?,
)
