/*
 * Maps an episode page payload to its model field by field; index points pass through an entity
 * tied to the episode id first.
 */
package dk.dr.radio.repository2.model

import dk.dr.radio.api2.model.EpisodePageDto

fun EpisodePageDto.toEpisodePageModel(): EpisodePageModel =
    EpisodePageModel(
        episode = episode.toEpisodeModel(),
        series = series?.toSeriesModel(),
        indexPoints = indexPoints.entries.map { it.toEntity(episode.id).toModel() },
        extraContentRows = extraContentRows?.map { it.toListModel() }
    )
