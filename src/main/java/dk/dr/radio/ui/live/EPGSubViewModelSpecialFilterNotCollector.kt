/*
 * Forwards each list-and-index pair downstream unless its index is exactly -1, which is dropped.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.BaseItemViewModel
import kotlinx.coroutines.flow.FlowCollector

class EPGSubViewModelSpecialFilterNotCollector(
    private val downstream: FlowCollector<Pair<List<BaseItemViewModel>, Int>>
) : FlowCollector<Pair<List<BaseItemViewModel>, Int>> {
    override suspend fun emit(value: Pair<List<BaseItemViewModel>, Int>) {
        // Only -1 is filtered out; other negative indices still pass through.
        if (value.second != -1) {
            downstream.emit(value)
        }
    }
}
