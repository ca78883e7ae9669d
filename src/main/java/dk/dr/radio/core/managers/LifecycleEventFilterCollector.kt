/*
 * Forwards ON_START events to the downstream collector and drops every other event without
 * emitting anything.
 */
package dk.dr.radio.core.managers

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

class LifecycleEventFilterCollector ( private val collector: FlowCollector<Lifecycle.Event> ): FlowCollector<Lifecycle.Event>  {

    override suspend fun emit(value: Lifecycle.Event) {
        if( value == Lifecycle.Event.ON_START ) {
            collector.emit( value )
        }
    }
}
