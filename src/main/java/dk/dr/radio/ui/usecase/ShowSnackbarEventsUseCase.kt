/*
 * Forwards each event from the snackbar manager's message flow to showSnackbarRendezvous, copying
 * every field across unchanged, for as long as the given scope is active.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.showSnackbarRendezvous
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ShowSnackbarEventsUseCase(
    actionHandler: SingleEventActionHandler,
    private val snackbarManager: SnackbarManager
) : SingleEventActionHandler by actionHandler {

    operator fun invoke(coroutineScope: CoroutineScope) {

        // onEach finishes the call before it takes the next event, so snackbars appear in emission
        // order, and a call that suspends holds back later ones.
        snackbarManager.message
            .onEach { snackbarEvent ->
                showSnackbarRendezvous(
                    message = snackbarEvent.message,
                    duration = snackbarEvent.duration,
                    anchorIdRes = snackbarEvent.anchorIdRes,
                    icon = snackbarEvent.icon,
                    iconTint = snackbarEvent.iconTint,
                    actionText = snackbarEvent.actionText,
                    listener = snackbarEvent.listener
                )
            }.launchIn(coroutineScope)
    }
}
