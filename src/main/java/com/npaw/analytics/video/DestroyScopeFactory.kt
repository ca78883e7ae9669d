/*
 * Creates a coroutine scope on the IO dispatcher whose uncaught coroutine exceptions are passed to
 * VideoAdapterExceptionHandler.
 */
package com.npaw.analytics.video

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object DestroyScopeFactory : (() -> CoroutineScope) {
    override fun invoke() =
        CoroutineScope(Dispatchers.IO + VideoAdapterExceptionHandler(CoroutineExceptionHandler.Key))
}
