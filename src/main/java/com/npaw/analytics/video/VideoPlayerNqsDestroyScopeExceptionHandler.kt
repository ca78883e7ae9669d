/*
 * A coroutine exception handler for plugin teardown. It logs an uncaught exception as a core
 * error, prefixed with a destroy-failure message.
 */
package com.npaw.analytics.video

import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class VideoPlayerNqsDestroyScopeExceptionHandler(key: CoroutineExceptionHandler.Key): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.core.error("Error destroying plugin: $exception")
    }
}
