/*
 * A cold flow of Booleans that says whether the view model's id appears in each upstream set,
 * using a new ContainsIdCollector per collect.
 */
package dk.dr.radio.ui.live.dialogs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContainsIdFlow(
    private val upstream: Flow<Set<String>?>,
    private val model: EPGDetailsScreenViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ContainsIdCollector(collector, model))
    }
}
