/*
 * A coroutine exception handler that reports failures through the owning ViewModel's showSnackbar.
 * A missing connection gets its own message, and anything else is logged and gets a generic one.
 */
package dk.dr.radio.core

import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * The key registers this element as the scope's CoroutineExceptionHandler, so adding it with plus
 * replaces any earlier handler.
 */
internal class ViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val model: DRViewModel2
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when {
            // Only the immediate cause is tested. In this branch the exception is neither logged
            // nor rethrown.
            exception.cause is NoInternetException -> model.showSnackbar(
                string(R.string.error_message_no_content),
                Snackbar.LENGTH_LONG,
                icon = drawable(R.drawable.ic_face_sad_24dp)
            )
            else -> {
                // Every other exception is logged with its stack trace before the generic message
                // is shown.
                Timber.e(exception, "Unhandled exception in DRViewModel2")
                model.showSnackbar(
                    string(R.string.snackbar__episode__message__generic_error),
                    Snackbar.LENGTH_LONG,
                    icon = drawable(R.drawable.ic_face_sad_24dp)
                )
            }
        }
    }
}
