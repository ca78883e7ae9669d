/*
 * Turns changes in login state into snackbars while passing each state on to the collector. The
 * logged-in flow is debounced by 500 ms, so only settled values are compared. runningReduce then
 * compares each value with the one before it. Logging in shows a greeting with the user name.
 * Logging out shows a notice whose action prompts sign-in again inside the view model scope.
 */
package dk.dr.radio.ui.root

import dk.dr.radio.R
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun FlowCollector<Boolean>.manageAuthenticationFlatMapLatest(model: MainViewModel, value: Boolean) {
    emitAll(
        model.loginManager.loggedInState.debounce { 500 }
                .runningReduce { previous, current ->
                    Timber.d("manageAuthenticationEvents: $previous $current")
                    // runningReduce emits the first value without calling this lambda, so the
                    // starting state shows no snackbar; for example, false then true emits false,
                    // then true with one greeting.
                    if (!previous and current) {
                        model.showSnackbar(
                            message = string(
                                R.string.snackbar__authentication__message__positive__fmt,
                                model.loginManager.userName,
                            ), icon = drawable(R.drawable.ic_face_happy_24dp)
                        )
                    } else if (previous and !current) {
                        // The listener is not a suspend function, so the suspending sign-in prompt
                        // is launched in viewModelScope.
                        model.showSnackbar(
                            message = string(R.string.snackbar__authentication__message__negative),
                            icon = drawable(R.drawable.ic_face_sad_24dp),
                            actionText = string(R.string.snackbar__authentication__action__reauthenticate),
                            listener = {
                                model.viewModelScope.launch {
                                    model.loginManager.promptSignInAndAwait(LoginReason.LOGOUT)
                                }
                            }
                        )
                    }
                    // Returning current keeps the accumulator at the latest state, so the next
                    // comparison is with the last value, not the first.
                    current
                })
}
