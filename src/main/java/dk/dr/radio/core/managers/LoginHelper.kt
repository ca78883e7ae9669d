/*
 * Gates an action behind login. loginAction returns true at once if the user is already logged in.
 * Otherwise it asks through a dialog and, if the user accepts, runs a login step supplied by the
 * caller. Both waits are suspended coroutines that callbacks resume. Credentials from a successful
 * login go to the LoginManager before true is returned.
 */
package dk.dr.radio.core.managers

import com.auth0.android.result.Credentials

import dk.dr.radio.R

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import org.koin.core.component.KoinComponent

class LoginHelper(private val loginManager: LoginManager,
                  private val dialogManager: DialogManager) : KoinComponent {

    val loginAction: suspend ((Continuation<Credentials?>) -> Unit) -> Boolean = { loginAction ->
        if (loginManager.loggedInState.value) {
            true
        } else {
            // Suspends until a dialog button is pressed. The isActive checks stop a press that
            // comes after cancellation or completion from resuming the continuation.
            val isWanted = suspendCancellableCoroutine<Boolean> { continuation ->
                dialogManager.submitDialog(
                        DRDialogContent(
                                R.string.not_logged_in_favorite_requested_title,
                                R.string.not_logged_in_favorite_requested_message,
                                R.string.not_logged_in_favorite_requested_btn_pos,
                                R.string.not_logged_in_favorite_requested_btn_neg,
                                { if (continuation.isActive) continuation.resume(true) },
                                { if (continuation.isActive) continuation.resume(false) }
                        )
                )
            }
            if (!isWanted) {
                false
            } else {
                // The caller's login step must resume this continuation with credentials or null.
                // Until it does, this coroutine stays suspended.
                val credentials = suspendCancellableCoroutine<Credentials?> { continuation ->
                    if (continuation.isActive) loginAction(continuation)
                }
                credentials?.let { loginManager.onLoginSuccess(it) }
                (credentials != null)
            }
        }
    }
}
