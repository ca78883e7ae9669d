/*
 * A cold flow whose every collection runs the upstream token flow through
 * NonNullTokensFilterCollector. Collectors therefore receive only non-null tokens.
 */
package dk.dr.radio.core.managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullTokensFilterFlow(
    private val upstream: Flow<LoginManager.UserTokens?>,
) : Flow<LoginManager.UserTokens?> {
    override suspend fun collect(collector: FlowCollector<LoginManager.UserTokens?>) {
        upstream.collect(NonNullTokensFilterCollector(collector))
    }
}
