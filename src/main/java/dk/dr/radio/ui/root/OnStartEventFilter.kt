package dk.dr.radio.ui.root

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * We don't want to emit anything that is not [Lifecycle.Event.ON_START]
 */
class OnStartEventFilter(private val source: Flow<Lifecycle.Event>) : Flow<Lifecycle.Event> {
    override suspend fun collect(collector: FlowCollector<Lifecycle.Event>) {
        source.collect {
            // Every ON_START is forwarded, including each return to the foreground. All other
            // events are dropped.
            if (it == Lifecycle.Event.ON_START) collector.emit(it)
        }
    }
}
