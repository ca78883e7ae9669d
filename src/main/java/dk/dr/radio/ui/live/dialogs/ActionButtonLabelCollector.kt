/*
 * Maps each emitted chip list to an Int label value for one fixed index using the view model, and
 * passes the result straight downstream.
 */
package dk.dr.radio.ui.live.dialogs

import kotlinx.coroutines.flow.FlowCollector

class ActionButtonLabelCollector(
    private val downstream: FlowCollector<Int>,
    private val model: EPGDetailsScreenViewModel,
    private val index: Int,
) : FlowCollector<List<LiveEventDetailsActionChipModel>> {
    override suspend fun emit(value: List<LiveEventDetailsActionChipModel>) {
        downstream.emit(model.getActionButtonLabelRes(index, value))
    }
}
