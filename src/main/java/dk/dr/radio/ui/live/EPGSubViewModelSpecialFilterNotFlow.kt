/*
 * Wraps an upstream flow so that every collection receives only the pairs whose index is not -1.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EPGSubViewModelSpecialFilterNotFlow(
    private val upstream: Flow<Pair<List<BaseItemViewModel>, Int>>
) : Flow<Pair<List<BaseItemViewModel>, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<List<BaseItemViewModel>, Int>>) {
        // Each collect call starts its own upstream collection through a fresh filtering
        // collector.
        upstream.collect(
            EPGSubViewModelSpecialFilterNotCollector(collector)
        )
    }
}
