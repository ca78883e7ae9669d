/*
 * Logs exceptions left uncaught by coroutines whose context holds this handler as core errors.
 */
package com.npaw.core

import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Registering under the handler key lets coroutines find this element as their exception handler.
 */
class CoreAnalyticsExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.core.error("CoreAnalytics unknown exception: $exception")
    }
}
