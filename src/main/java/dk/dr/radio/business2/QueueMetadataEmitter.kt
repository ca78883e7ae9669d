/*
 * Resolves queued urns to media metadata and emits them as one list in queue order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal suspend fun MediaMetadataManager.emitQueue(
    collector: FlowCollector<List<MediaMetadata>>,
    queue: Iterable<String>
) {
    // Lookups run one after another; first() throws if a flow completes without emitting.
    val result = queue.map { urn -> getMediaByUrn(urn = urn).first() }
    collector.emit(result)
}
