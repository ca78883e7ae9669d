/*
 * Sends the cached paging stream for the current group's groupId into the collector, or a single
 * empty page if no stream is cached for that id.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import dk.dr.radio.repository2.GroupModel
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Re-emits the cached paging flow for the active group.
 */
private suspend inline fun FlowCollector<PagingData<EpisodeModel>>.emitCurrentPaging(
    currentGroup: GroupModel,
    pagingFlows: Map<String, Flow<PagingData<EpisodeModel>>>,
) {
    // emitAll suspends until the chosen flow completes, so this call lasts as long as that paging
    // stream runs.
    emitAll(pagingFlows[currentGroup.groupId] ?: flowOf(PagingData.empty()))
}
