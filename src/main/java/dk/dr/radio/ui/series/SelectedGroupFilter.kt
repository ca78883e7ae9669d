package dk.dr.radio.ui.series

import dk.dr.radio.repository2.GroupModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wrapper that filters out emissions where the group list is empty.
 */
class SelectedGroupFilter(
    private val upstream: Flow<List<GroupModel>>,
) : Flow<List<GroupModel>> {
    /**
     * Every collect re-collects upstream through a fresh filter, so collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<List<GroupModel>>) {
        upstream.collect(SelectedGroupFilterCollector(collector))
    }
}
