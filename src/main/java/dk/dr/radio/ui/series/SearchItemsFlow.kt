/*
 * Presents a source flow of search-item paging data as EpisodeCell paging data by routing each
 * collection through SearchItemsCollector.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow-klasse — pair til PagingEpisodesFlow.
class SearchItemsFlow(
    private val source: Flow<PagingData<SearchItem>>,
    private val viewModel: SeriesScreenViewModel,
) : Flow<PagingData<EpisodeCell>> {
    override suspend fun collect(collector: FlowCollector<PagingData<EpisodeCell>>) {
        // A fresh collector is created for each collection, bound to the same view model.
        source.collect(SearchItemsCollector<Any?>(collector, viewModel))
    }
}
