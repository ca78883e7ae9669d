/*
 * Wraps a downstream collector and passes on only non-null token values. Null values are dropped
 * without being emitted.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

internal class NonNullTokensFilterCollector(
    private val collector: FlowCollector<LoginManager.UserTokens?>,
) : FlowCollector<LoginManager.UserTokens?> {
    override suspend fun emit(value: LoginManager.UserTokens?) {
        if (value != null) collector.emit(value)
    }
}
