/*
 * Emits whether the view model's id is in each received set. A null set counts as empty, so it
 * yields false.
 */
package dk.dr.radio.ui.live.dialogs

import kotlinx.coroutines.flow.FlowCollector

class ContainsIdCollector(
    private val downstream: FlowCollector<Boolean>,
    private val model: EPGDetailsScreenViewModel,
) : FlowCollector<Set<String>?> {
    override suspend fun emit(value: Set<String>?) {
        downstream.emit(value.orEmpty().contains(model.id))
    }
}
