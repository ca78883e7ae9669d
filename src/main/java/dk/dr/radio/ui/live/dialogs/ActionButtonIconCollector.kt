/*
 * Turns each emitted list of action chip models into the icon resource for one fixed chip index by
 * asking the view model, then emits that icon downstream.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.resource.DrawableResource
import kotlinx.coroutines.flow.FlowCollector

class ActionButtonIconCollector(
    private val downstream: FlowCollector<DrawableResource>,
    private val model: EPGDetailsScreenViewModel,
    private val index: Int,
) : FlowCollector<List<LiveEventDetailsActionChipModel>> {
    override suspend fun emit(value: List<LiveEventDetailsActionChipModel>) {
        downstream.emit(model.getActionButtonIconRes(index, value))
    }
}
