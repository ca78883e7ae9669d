/*
 * A coroutine context element that is registered under the CoroutineExceptionHandler key it is
 * given. It handles uncaught exceptions only by logging them as a VideoAdapter destroy error and
 * does not rethrow them.
 */
package com.npaw.analytics.video

import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class VideoAdapterExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.core.error("Error destroying VideoAdapter: $exception")
    }
}
