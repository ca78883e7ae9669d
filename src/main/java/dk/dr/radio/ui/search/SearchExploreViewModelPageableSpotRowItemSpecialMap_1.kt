/*
 * Flow that turns each PagingData of spots from upstream into PagingData of search spot row items.
 * It is cold: each collect collects upstream again, through a wrapping collector that does the
 * conversion.
 */
package dk.dr.radio.ui.search

import androidx.paging.PagingData
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.SpotRowItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [PagingData] of [SpotModel] into [PagingData] of search-specific [SpotRowItem].
 */
internal class SearchExploreViewModelPageableSpotRowItemSpecialMap_1(
    private val upstream: Flow<PagingData<SpotModel>>,
    private val onItemClick: (index: Int, spot: SpotModel) -> Unit,
) : Flow<PagingData<SpotRowItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<SpotRowItem>>) {
        // The downstream collector is wrapped, so every PagingData is converted before it reaches
        // the collector.
        upstream.collect(SearchExploreViewModelPageableSpotRowItemSpecialMap_1_2(collector, onItemClick))
    }
}
