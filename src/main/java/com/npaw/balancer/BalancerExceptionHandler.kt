/*
 * Turns any uncaught throwable from a balancer coroutine into an error log line, a diagnostics
 * entry, a finished-decision flag and a failed-API count.
 */
package com.npaw.balancer

import com.npaw.balancer.utils.extensions.balancer
import com.npaw.shared.extensions.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class BalancerExceptionHandler(
    private val balancer: Balancer
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.balancer.error(exception.toString())
        balancer.diagnostics.registerApiThrowable(exception)
        balancer.core.registerCommonVariable("balancer", "decisionFinished", true)
        balancer.statsCollector.onFailedApiResponse()
    }

}
