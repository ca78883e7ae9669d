/*
 * Re-emits each upstream text except those exactly one character long, so empty strings still pass
 * through.
 */
package dk.dr.radio.ui.series

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotSingleCharFlow(private val upstream: Flow<CharSequence>) : Flow<CharSequence> {
    override suspend fun collect(collector: FlowCollector<CharSequence>) = upstream.collect {
        if (it.length != 1) collector.emit(it)
    }
}
