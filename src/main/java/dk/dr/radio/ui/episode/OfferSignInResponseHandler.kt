/*
 * Receives the sign-in offer dialog result and resumes the suspended caller with true only for a
 * positive response. Any other response resumes it with false.
 */
package dk.dr.radio.ui.episode

import android.os.Bundle

import dk.dr.radio.core.ui.dialog2.DRDialogResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class OfferSignInResponseHandler(
    private val continuation: Continuation<Boolean>
) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, response: Bundle) {
        if (DRDialogResult.requireFromBundle(response).response == DRDialogResult.Response.POSITIVE) {
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }
}
