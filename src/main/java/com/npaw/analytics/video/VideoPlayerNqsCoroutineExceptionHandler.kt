/*
 * A coroutine exception handler that logs the string form of an uncaught exception as an error on
 * the analytics logger.
 */
package com.npaw.analytics.video

import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class VideoPlayerNqsCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The with block brings the utils Log into scope, so its analytics member resolves.
        with(com.npaw.analytics.utils.Log) {
            Log.analytics.error(exception.toString())
        }
    }
}
