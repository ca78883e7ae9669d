/*
 * A cold flow of label values for one chip index. Collecting it collects upstream through a new
 * ActionButtonLabelCollector, so each collector gets its own upstream run.
 */
package dk.dr.radio.ui.live.dialogs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionButtonLabelFlow(
    private val upstream: Flow<List<LiveEventDetailsActionChipModel>>,
    private val model: EPGDetailsScreenViewModel,
    private val index: Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ActionButtonLabelCollector(collector, model, index))
    }
}
