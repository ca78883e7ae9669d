/*
 * Streams the container's live event from the live event repository, looking it up by the event id
 * and the list id.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.LiveEventModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// Only a leading live event is followed; otherwise the flow completes empty.
private fun PageViewModel.LargeSpotContainerViewModel.liveEventSpotFlow(pageViewModel: PageViewModel): Flow<LiveEventModel> =
    flow {
        // Only the first item is checked; later items never start a stream.
        val item = list.first()
        if (item is LiveEventModel) {
            // The flow stays open while the repository flow keeps emitting.
            emitAll(
                pageViewModel.liveEventRepository
                    .get(
                        item.id,
                        list.id
                    )
            )
        }
    }
