/*
 * Adapts a RetryStateFlow into a plain callback that dispatches a retry.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.kotlin.RetryStateFlow

private class ErrorRetryAction(private val retrier: RetryStateFlow) : () -> Unit {
    override fun invoke() = retrier.dispatchRetry()
}
