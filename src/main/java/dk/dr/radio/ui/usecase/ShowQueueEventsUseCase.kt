/*
 * Turns queue events from the audio service session into snackbars. Each enqueued or dequeued
 * event shows a message, an icon and a list label whose action opens the player on its queue tab.
 * Snackbar and navigation calls go through the delegated action handler.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.showSnackbarRendezvous
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.SessionEvent
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Delegation lets showSnackbarRendezvous and navigateTo be called unqualified here, and both are
 * served by the given actionHandler.
 */
class ShowQueueEventsUseCase(
    actionHandler: SingleEventActionHandler,
    private val audioServiceConnection: AudioServiceConnection,
) : SingleEventActionHandler by actionHandler {
    /**
     * Returns at once. Collection runs in coroutineScope until that scope is cancelled, and each
     * call launches a separate collector.
     */
    operator fun invoke(coroutineScope: CoroutineScope) {
        // Only QueueEvent subtypes pass this filter, so other session events never reach the when
        // below.
        audioServiceConnection.sessionEvent.filterIsInstance<SessionEvent.QueueEvent>()
            .onEach { event ->
                when (event) {
                    is SessionEvent.QueueEvent.EnqueuedEvent -> showSnackbarRendezvous(
                        message = string(R.string.snackbar__queue__message__enqueued),
                        leadingIcon = drawable(R.drawable.ic_check_circle),
                        trailingTextLabel = string(R.string.snackbar__queue__action__list)
                    ) {
                        // This lambda is the snackbar's action and opens the player with the QUEUE
                        // tab selected.
                        navigateTo(NavGraphDirections.showPlayer(PlayerViewModel.Tab.QUEUE))
                    }
                    is SessionEvent.QueueEvent.DequeuedEvent -> showSnackbarRendezvous(
                        message = string(R.string.snackbar__queue__message__dequeued),
                        leadingIcon = drawable(R.drawable.ic_remove_24dp),
                        trailingTextLabel = string(R.string.snackbar__queue__action__list)
                    ) {
                        // This uses the same target as the enqueued case, so both messages lead to
                        // the same queue view.
                        navigateTo(NavGraphDirections.showPlayer(PlayerViewModel.Tab.QUEUE))
                    }
                }
            }
            .launchIn(coroutineScope)
    }
}
