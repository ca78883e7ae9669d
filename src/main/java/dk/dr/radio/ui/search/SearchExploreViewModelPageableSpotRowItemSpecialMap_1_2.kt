/*
 * Collector that takes PagingData of spots and maps every item with PagingData.map to a search
 * spot row item. All items share onItemClick. The result is then emitted downstream.
 */
package dk.dr.radio.ui.search

import androidx.paging.PagingData
import androidx.paging.map
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.SpotRowItem
import kotlinx.coroutines.flow.FlowCollector

internal class SearchExploreViewModelPageableSpotRowItemSpecialMap_1_2(collector: FlowCollector<PagingData<SpotRowItem>>,
    onItemClick: (Int, SpotModel) -> Unit) : FlowCollector<PagingData<SpotModel>> {
  private val collector: FlowCollector<PagingData<SpotRowItem>> = collector

  private val onItemClick: (Int, SpotModel) -> Unit = onItemClick

  override suspend fun emit(value: PagingData<SpotModel>) {
    // emit suspends until the downstream collector has handled the converted value.
    collector.emit(value.map { it.toSearchSpotRowItem(onItemClick =
        onItemClick) })
  }
}
