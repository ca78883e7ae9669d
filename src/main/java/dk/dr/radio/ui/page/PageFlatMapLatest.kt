/*
 * Feeds a collector the paging stream for one extended list. Spots are fetched from the media
 * repository, starting from the list's known items and next cursor, and each page is converted
 * into list items.
 */
package dk.dr.radio.ui.page

import androidx.paging.PagingData
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.ListItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class PageFlatMapLatest(
    private val viewModel: PageComposeViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<ListItem>>,
        info: Pair<ListModel, Int>?
    ) {
        // Null item ids are dropped. Without a pair, a single empty PagingData is emitted.
        val pagingDataFlow = info?.let { (listModel, rowIndex) ->
            val spots = viewModel.mediaRepository.getSpotPagingItems(
                initialItemIds = listModel.items.mapNotNull { it.id },
                initialNext = listModel.next
            )
            // mapLatest cancels an unfinished conversion when a newer PagingData arrives.
            spots.mapLatest(ExtendedListPagingDataTransform(viewModel, listModel, rowIndex)::invoke)
        } ?: flowOf(PagingData.empty())
        collector.emitAll(pagingDataFlow)
    }
}
