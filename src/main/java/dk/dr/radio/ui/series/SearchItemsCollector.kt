/*
 * Maps each PagingData of search items to EpisodeCells through a SearchItemsMapper, giving it the
 * view model and a supervisor scope taken from the view model's scope.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import androidx.paging.map
import dk.dr.radio.extension.acquireSupervisorScope
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector — pair til PagingEpisodesCollector, med eget scope til søgeresultater.
class SearchItemsCollector<T>(
    private val downstream: FlowCollector<PagingData<EpisodeCell>>,
    private val viewModel: SeriesScreenViewModel,
) : FlowCollector<PagingData<SearchItem>> {
    override suspend fun emit(value: PagingData<SearchItem>) {
        // This key differs from PagingEpisodesCollector's, for example
        // EpisodesForSeriesSearchItems42 against EpisodesForSeries42 for series 42, so search
        // results and episode lists ask for separate scopes.
        val scope = viewModel.viewModelScope.acquireSupervisorScope(
            "EpisodesForSeriesSearchItems${viewModel.seriesId}"
        )
        downstream.emit(value.map(transform = SearchItemsMapper(viewModel, scope)))
    }
}
