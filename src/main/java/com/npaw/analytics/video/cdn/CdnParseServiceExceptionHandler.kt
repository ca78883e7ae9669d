/*
 * Handles uncaught coroutine failures for a CdnParseService: every exception except the service's
 * TimeoutException is logged as an error. For any exception, timeouts included, the handler then
 * marks the service as done.
 */
package com.npaw.analytics.video.cdn

import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import com.npaw.analytics.utils.Log as AnalyticsLog

internal class CdnParseServiceExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val service: CdnParseService,
) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // TimeoutException is kept out of the error log, but it still reaches the done flag below.
        if (exception !is CdnParseService.TimeoutException) {
            with(AnalyticsLog) {
                Log.Analytics.error("CdnParseService CoroutineExceptionHandler: $exception.")
            }
        }
        // This runs for every handled exception, whether it was logged or not.
        service.done = true
    }
}
