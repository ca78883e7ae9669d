/*
 * A cold flow that re-emits upstream chip lists as icon resources for one index. Each collect call
 * starts its own upstream collection through a new ActionButtonIconCollector.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.resource.DrawableResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActionButtonIconFlow(
    private val upstream: Flow<List<LiveEventDetailsActionChipModel>>,
    private val model: EPGDetailsScreenViewModel,
    private val index: Int,
) : Flow<DrawableResource> {
    override suspend fun collect(collector: FlowCollector<DrawableResource>) {
        upstream.collect(ActionButtonIconCollector(collector, model, index))
    }
}
