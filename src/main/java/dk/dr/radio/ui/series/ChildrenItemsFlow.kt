/*
 * Wraps a source flow of umbrella-item paging data so that collecting it runs the source through
 * ChildrenItemsCollector, which hands mapped pages to the caller's collector.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow-klasse — pair til PagingEpisodesFlow.
class ChildrenItemsFlow(
    private val source: Flow<PagingData<PageModel.UmbrellaItem>>,
    private val viewModel: SeriesScreenViewModel,
) : Flow<PagingData<UmbrellaSeriesItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<UmbrellaSeriesItem>>) {
        // The source is collected anew for each collector of this flow.
        source.collect(ChildrenItemsCollector<Any?>(collector, viewModel))
    }
}
