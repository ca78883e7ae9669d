/*
 * Wraps a lifecycle event flow so that only ON_START events reach subscribers.
 */
package dk.dr.radio.core.managers

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LifecycleEventFilter ( private val flow: Flow<Lifecycle.Event> ): Flow<Lifecycle.Event>  {

    override suspend fun collect(collector: FlowCollector<Lifecycle.Event>) {
        // The dropping is done by LifecycleEventFilterCollector, created anew for each collection.
        flow.collect( LifecycleEventFilterCollector( collector ) )
    }
}
