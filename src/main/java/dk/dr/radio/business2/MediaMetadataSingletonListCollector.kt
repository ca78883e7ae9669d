/*
 * Adapts a collector of lists to accept single metadata items, wrapping each one in a one-element
 * list.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector

class MediaMetadataSingletonListCollector(
    private val downstream: FlowCollector<List<MediaMetadata>>,
) : FlowCollector<MediaMetadata> {
    override suspend fun emit(value: MediaMetadata) {
        downstream.emit(listOf(value))
    }
}
