/*
 * Merges several flows of metadata lists into one flat list, joining the latest list from each
 * flow in array order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class SearchCombineFlow(
    private val flows: Array<Flow<List<MediaMetadata>>>
) : Flow<List<MediaMetadata>> {
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        // Emits only after every flow has produced a list, then again on each later emission.
        combine(flows.asList()) { list ->
            list.toList().flatten()
        }.collect(collector)
    }
}
