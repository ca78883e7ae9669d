/*
 * Bundles one episode's page data for kotlinx.serialization; series and extra content rows may be
 * null.
 */
package dk.dr.radio.api2.model

import kotlinx.serialization.Serializable

@Serializable
data class EpisodePageDto(
    val episode: EpisodeDto,
    val series: SeriesDto?,
    val indexPoints: EpisodeIndexPointsDto,
    val extraContentRows: List<ListDto>?,
)
