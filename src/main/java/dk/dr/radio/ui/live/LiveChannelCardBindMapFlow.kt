/*
 * Exposes a flow of nullable Booleans taken from the second slot of each upstream pair.
 */
package dk.dr.radio.ui.live

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveChannelCardBindMapFlow(
    private val upstream: Flow<Pair<Boolean?, Boolean?>?>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // A null pair and a null second value both come out as null.
        upstream.collect(
            LiveChannelCardBindMapCollector(collector)
        )
    }
}
