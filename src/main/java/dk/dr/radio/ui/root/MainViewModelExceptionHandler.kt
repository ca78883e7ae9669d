/*
 * Catches uncaught coroutine failures for the main view model. It logs the throwable with Timber
 * and then asks the model's snackbar manager to show a generic error snackbar.
 */
package dk.dr.radio.ui.root

import dk.dr.radio.core.managers.SnackbarEvent
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

/**
 * The caller supplies the key that places this element in a CoroutineContext.
 */
class MainViewModelExceptionHandler(key: CoroutineExceptionHandler.Key, private val model: MainViewModel) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "MainViewModel ShowDownloadedEventsUseCase failed")
        model.snackbarManager.sendSnackbarEvent(SnackbarEvent.GenericError)
    }
}
