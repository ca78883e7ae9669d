/*
 * Builds the row stream for a fixed grid. Each list item gets its own spot flow, and
 * combineSpotRows merges them into one Flow of BaseSpotRow.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.BaseSpotRow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

// Channels follow their live state; every other spot is emitted once as it is.
internal fun PageViewModel.FixedGridItemViewModel.fixedGridSpotRows(pageViewModel: PageViewModel): Flow<BaseSpotRow> =
    flow {
        // map keeps list order, so index i of the array holds the flow for item i.
        val flows: List<Flow<SpotModel>> =
            list.items.map { item ->
                when (item) {
                    is ChannelModel ->
                        pageViewModel.liveChannelsManager.get(item.id).mapChannelFlow(item)
                    else ->
                        flowOf(item)
                }
            }
        // emitAll forwards every combined row until the merged flow completes.
        emitAll(flows.toTypedArray().combineSpotRows(this@fixedGridSpotRows))
    }
