package dk.dr.radio.core

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicReference

/**
 * Actions that are applied each time the view is created.
 */
sealed interface OnEachCreateAction {

    /**
     * Registers [contract] and hands its next result to the pending listener, which is used once.
     */
    data class RegisterContract<I, O>(
        val contract: ActivityResultContract<I, O>,
    ) : OnEachCreateAction, ActivityResultCallback<O> {
        /**
         * getAndSet(null) makes the listener one-shot, even when results race. A result that
         * arrives with no pending listener is dropped.
         */
        private val pendingReference = AtomicReference<(O) -> Unit>()
        override fun onActivityResult(result: O) {
            pendingReference.getAndSet(null)?.invoke(result)
        }

        fun setPendingListener(listener: (O) -> Unit) {
            // Replaces any earlier listener that has not been used yet.
            pendingReference.set(listener)
        }
    }

    /**
     * Keeps a navigation action whose result listener is still waiting for a result.
     */
    data class RegisterPendingNavigateToAction(
        val navigateToAction: SingleEventAction.NavigateTo,
    ) : OnEachCreateAction
}
