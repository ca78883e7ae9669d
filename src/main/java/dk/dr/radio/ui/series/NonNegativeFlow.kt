/*
 * Passes on only the upstream integers that are zero or greater and silently drops negative ones.
 */
package dk.dr.radio.ui.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonNegativeFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect {
        if (it >= 0) collector.emit(it)
    }
}
