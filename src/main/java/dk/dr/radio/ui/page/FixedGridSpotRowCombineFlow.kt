/*
 * Combines several spot flows into one flow of spot rows through the coroutines library's internal
 * combine, which the file-level suppression makes callable here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.BaseSpotRow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class FixedGridSpotRowCombineFlow(private val flows: Array<Flow<SpotModel>>,
    private val model: PageViewModel.FixedGridItemViewModel) : Flow<BaseSpotRow> {
  override suspend fun collect(collector: FlowCollector<BaseSpotRow>) {
    // As with combine, a row is built only once every flow has emitted.
    collector.combineInternal(flows, FixedGridSpotModelArrayFactory(flows),
        FixedGridSpotRowCombiner(model))
  }
}
