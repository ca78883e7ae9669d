package dk.dr.radio.ui.live

import dk.dr.radio.extension.isNotEmpty

import kotlinx.coroutines.flow.FlowCollector

// Passes on only the lists that are not empty.
class ChannelsFilterCollector<T> (
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any non-list value fails this cast, and empty lists are silently dropped.
        if ((value as List<*>).isNotEmpty()) {
            collector.emit(value)
        }
    }
}
