/*
 * Adapts a flow of list-and-index pairs into a flow of ShortQuadruples by routing every upstream
 * value through the mapping collector.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.kotlin.ShortQuadruple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EPGSubViewModelSpecialMapFlow(
    private val upstream: Flow<Pair<List<BaseItemViewModel>, Int>>
) : Flow<ShortQuadruple> {
    override suspend fun collect(collector: FlowCollector<ShortQuadruple>) {
        // The list is dropped here, so downstream never sees the items.
        upstream.collect(
            EPGSubViewModelSpecialMapCollector(collector)
        )
    }
}
