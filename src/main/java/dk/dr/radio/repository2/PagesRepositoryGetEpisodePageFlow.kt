/*
 * Persists a fetched episode page, then emits that page again each time the episode or its series
 * changes in their repositories.
 */
package dk.dr.radio.repository2

import dk.dr.radio.api2.model.EpisodePageDto
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.toEpisodePageModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<EpisodePageModel?>.emitEpisodePage(
    repository: PagesRepository,
    id: String,
    episodePage: EpisodePageDto,
) {
    repository.episodesRepository.persistEpisodePage(episodePage)
    val episodePageModel = episodePage.toEpisodePageModel()
    // With no series on the page, a single-null flow is combined instead, so each episode value
    // still yields a page with a null series.
    val seriesId = episodePageModel.series?.id
    // emitAll suspends until the combined flow completes.
    emitAll(
        combine(
            repository.episodesRepository.get(id),
            seriesId?.let { repository.seriesRepository.get(it) } ?: flowOf(null)
        ) { episodeModel, seriesModel ->
            episodePageModel.withEpisodeAndSeries(episodeModel, seriesModel)
        }
    )
}
