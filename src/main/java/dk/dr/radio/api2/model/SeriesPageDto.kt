/*
 * Holds one decoded series page for kotlinx.serialization: the series, its episode groups,
 * optional featured and next episodes, upcoming times, extra rows and parts.
 */
package dk.dr.radio.api2.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SeriesPageDto(
    val series: SeriesDto,
    val groups: Collection<EpisodeGroupsDto>,
    val featuredEpisode: EpisodeDto?,
    val nextEpisode: EpisodeDto?,
    @Contextual val nextEpisodeTime: OffsetDateTime?,
    @Contextual val nextSeriesTime: OffsetDateTime?,
    val extraContentRowsTitle: String?,
    val extraContentRows: List<ListDto>?,
    val parts: PartsDto?
)
