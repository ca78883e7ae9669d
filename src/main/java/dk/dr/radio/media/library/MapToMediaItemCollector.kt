/*
 * Adapts a collector of media-item lists to accept single metadata values, sending each one
 * downstream wrapped in a list of one item.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import kotlinx.coroutines.flow.FlowCollector

internal class MapToMediaItemCollector(
        private val downstream: FlowCollector<List<MediaItem>>
) : FlowCollector<MediaMetadata> {

    override suspend fun emit(value: MediaMetadata) {
        // Rebuilds the metadata through its builder before it goes into the item.
        val metadata = value.buildUpon().build()
        // The id is required: metadata without one makes !! throw a NullPointerException, which
        // ends the collection.
        val item = MediaItem.Builder()
                .setMediaId(metadata.id!!)
                .setUri(metadata.mediaUri)
                .setMediaMetadata(metadata)
                .build()
        downstream.emit(listOf(item))
    }
}
