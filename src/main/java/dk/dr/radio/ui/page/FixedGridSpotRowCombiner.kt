/*
 * Replaces the view model list's items with the latest spots, in flow order, and emits the row
 * that mapItems builds from that list.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.BaseSpotRow

import kotlinx.coroutines.flow.FlowCollector

class FixedGridSpotRowCombiner(private val
    model: PageViewModel.FixedGridItemViewModel) : suspend (FlowCollector<BaseSpotRow>, Array<SpotModel>) ->
    Unit {
  override suspend fun invoke(collector: FlowCollector<BaseSpotRow>, models: Array<SpotModel>) {
    collector.emit(model.mapItems(
        model.list.copy(items = models.toList())))
  }
}
