/*
 * Turns an array of metadata flows into one flow of lists that keeps the array order and emits
 * again whenever any single source emits.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

internal class ListToMediaMetadataListFlow(
    private val metadata: Array<Flow<MediaMetadata>>
) : Flow<List<MediaMetadata>> {
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        // combine emits nothing until every source has emitted at least once; after that, each
        // list holds the latest value from each source.
        combine(
            metadata.asList()
        ) { values -> values.toList() }.collect(collector)
    }
}
