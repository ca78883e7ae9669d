/*
 * Turns a flow of possibly null series page models into a flow of their group lists via
 * GroupsMapCollector, where a null model or null groups yields an empty list.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.GroupModel
import dk.dr.radio.repository2.model.SeriesPageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow som mapper Flow<SeriesPageModel?> til Flow<List<GroupModel>>.
// Samme pair-pattern som [PagingEpisodesFlow].
class GroupsFlowMap(
    private val source: Flow<SeriesPageModel?>,
) : Flow<List<GroupModel>> {
    override suspend fun collect(collector: FlowCollector<List<GroupModel>>) {
        // Each collection starts a fresh collection of the source.
        source.collect(GroupsMapCollector<Any?>(collector))
    }
}
