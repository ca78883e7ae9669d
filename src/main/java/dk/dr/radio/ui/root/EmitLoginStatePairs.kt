/*
 * Forwards every value from the login manager's logged-in state, after pairWithPrevious, into this
 * collector, suspending until that flow ends.
 */
package dk.dr.radio.ui.root

import androidx.lifecycle.Lifecycle
import dk.dr.radio.extension.pairWithPrevious
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any>.emitLoginStatePairs(model: MainViewModel, event: Lifecycle.Event) {
    emitAll(model.loginManager.loggedInState.pairWithPrevious())
}
