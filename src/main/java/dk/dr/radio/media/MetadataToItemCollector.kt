/*
 * Adapts a metadata flow into a media item flow. Each incoming metadata is marked playable and not
 * browsable, then wrapped in an item carrying its id and uri, and emitted downstream.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri

import kotlinx.coroutines.flow.FlowCollector

internal class MetadataToItemCollector(
    private val downstream: FlowCollector<MediaItem>,
) : FlowCollector<MediaMetadata> {

    override suspend fun emit(value: MediaMetadata) {
        val metadata = value
            .buildUpon()
            .setIsPlayable(true)
            .setIsBrowsable(false)
            .build()
        // The metadata id must be non-null. A missing id throws a NullPointerException, which ends
        // collection with that error.
        val mediaItem = MediaItem
            .Builder()
            .setMediaId(metadata.id!!)
            .setUri(metadata.mediaUri)
            .setMediaMetadata(metadata)
            .build()
        downstream.emit(mediaItem)
    }

}
