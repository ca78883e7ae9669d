/*
 * Forwards only true values to the downstream collector and silently drops false ones.
 */
package dk.dr.radio.ui.root

import kotlinx.coroutines.flow.FlowCollector

class AuthenticationEventFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-Boolean values make this cast throw.
        val authenticated = value as Boolean
        if (authenticated) {
            downstream.emit(value)
        }
    }
}
