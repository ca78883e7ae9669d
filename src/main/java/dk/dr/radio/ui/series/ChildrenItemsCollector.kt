/*
 * Forwards each upstream PagingData of umbrella items after mapping every item to an
 * UmbrellaSeriesItem through a ChildrenItemsMapper built from the view model.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import androidx.paging.map
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import kotlinx.coroutines.flow.FlowCollector

// FlowCollector — pair til PagingEpisodesCollector.
// Mapper kun pr emit, uden eget scope.
class ChildrenItemsCollector<T>(
    private val downstream: FlowCollector<PagingData<UmbrellaSeriesItem>>,
    private val viewModel: SeriesScreenViewModel,
) : FlowCollector<PagingData<PageModel.UmbrellaItem>> {
    override suspend fun emit(value: PagingData<PageModel.UmbrellaItem>) {
        // A new mapper is created for each emitted PagingData, and no coroutine scope is acquired.
        downstream.emit(value.map(transform = ChildrenItemsMapper(viewModel)))
    }
}
