/*
 * Sits between an upstream flow and a downstream collector and decides for each value whether to
 * pass it on.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.extension.isNotEmpty
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only non-empty lists. */
class SelectedGroupFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    /**
     * Each value must be a List at runtime, because the cast throws for anything else.
     */
    override suspend fun emit(value: T) {
        when {
            (value as List<*>).isNotEmpty() -> downstream.emit(value)
        }
    }
}
