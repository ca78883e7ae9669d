/*
 * Maps each emitted PagingData of episode items to EpisodeCells through an EpisodeItemsMapper,
 * which gets the view model and a supervisor scope keyed by the series id, then emits the result
 * downstream.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import androidx.paging.map
import dk.dr.radio.extension.acquireSupervisorScope
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector der mapper hver PagingData-udgave til EpisodeCells
// med et supervisor-scope knyttet til serien.
class PagingEpisodesCollector<T>(
    private val downstream: FlowCollector<PagingData<EpisodeCell>>,
    private val viewModel: SeriesScreenViewModel,
) : FlowCollector<PagingData<PageModel.EpisodeItem>> {
    override suspend fun emit(value: PagingData<PageModel.EpisodeItem>) {
        // The scope is requested again on every emit under the same key, so for series 42 each
        // emit asks for EpisodesForSeries42.
        val scope = viewModel.viewModelScope.acquireSupervisorScope(
            "EpisodesForSeries${viewModel.seriesId}"
        )
        downstream.emit(value.map(transform = EpisodeItemsMapper(viewModel, scope)))
    }
}
