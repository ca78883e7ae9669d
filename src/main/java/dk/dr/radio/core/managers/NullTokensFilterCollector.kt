/*
 * Wraps a downstream collector and passes on only null token values. Non-null values are dropped
 * without being emitted.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.FlowCollector

internal class NullTokensFilterCollector(
    private val collector: FlowCollector<LoginManager.UserTokens?>,
) : FlowCollector<LoginManager.UserTokens?> {
    override suspend fun emit(value: LoginManager.UserTokens?) {
        if (value == null) collector.emit(value)
    }
}
