package dk.dr.radio.ui.root

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the upstream values that are true.
 */
class AuthenticationEventFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream anew and passes only true values downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(AuthenticationEventFilterCollector(collector))
    }
}
