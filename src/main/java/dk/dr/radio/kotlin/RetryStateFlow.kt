/*
 * A read-only StateFlow counter from zero that only dispatchRetry raises.
 */
package dk.dr.radio.kotlin

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RetryStateFlow private constructor(
    private val delegate: MutableStateFlow<Int>
): StateFlow<Int> by delegate {

    constructor() : this(MutableStateFlow(0))

    fun dispatchRetry() {
        // Retries the compare-and-set until no concurrent increment intervened.
        do {
            val value = delegate.value
        } while (!delegate.compareAndSet(value, value + 1))
    }
}
