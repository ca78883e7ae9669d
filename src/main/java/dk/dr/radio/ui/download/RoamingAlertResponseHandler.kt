/*
 * Answers a roaming alert by resuming the waiting coroutine. The dialog result is read from the
 * bundle, and only a positive response resumes with true.
 */
package dk.dr.radio.ui.download

import android.os.Bundle

import dk.dr.radio.core.ui.dialog2.DRDialogResult

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class RoamingAlertResponseHandler(
    private val continuation: Continuation<Boolean>,
) : (String, Bundle) -> Unit {

    override fun invoke(key: String, bundle: Bundle) {
        val result = DRDialogResult.requireFromBundle(bundle)
        when (result.response) {
            DRDialogResult.Response.POSITIVE -> {
                continuation.resume(true)
            }

            else -> {
                // Declining, or any response other than positive, resumes with false.
                continuation.resume(false)
            }
        }
    }
}
