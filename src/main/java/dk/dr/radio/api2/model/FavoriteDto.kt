/*
 * Holds one favorite as decoded by kotlinx.serialization; both dates need a contextual
 * OffsetDateTime serializer registered in the format's module.
 */
package dk.dr.radio.api2.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteDto(
    @Contextual val timestamp: OffsetDateTime,
    @Contextual val created: OffsetDateTime,
    val notify: Boolean?,
    val latestEpisodeId: String?,
    val isDeleted: Boolean?,
    val series: SeriesDto?,
)
