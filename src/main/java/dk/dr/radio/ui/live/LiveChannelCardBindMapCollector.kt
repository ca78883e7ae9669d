/*
 * Forwards only the second Boolean of each pair, emitting null when the pair itself is null.
 */
package dk.dr.radio.ui.live

import kotlinx.coroutines.flow.FlowCollector

class LiveChannelCardBindMapCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<Pair<Boolean?, Boolean?>?> {
    override suspend fun emit(value: Pair<Boolean?, Boolean?>?) {
        downstream.emit(value?.second)
    }
}
