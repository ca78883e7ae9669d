/*
 * Coroutine context element that handles uncaught coroutine exceptions only by logging them as
 * warnings.
 */
package dk.dr.radio.media

import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import timber.log.Timber

/**
 * The caller supplies the key, and it must be CoroutineExceptionHandler.Key for coroutines to find
 * this element.
 */
class AudioServiceExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.w(exception, "AudioService - Exception thrown! Caught in defaultExceptionHandler!")
    }
}
