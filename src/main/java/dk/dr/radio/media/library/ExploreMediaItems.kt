/*
 * Converts metadata into media items and emits them to the collector as one list.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun emitMediaItems(collector: FlowCollector<List<MediaItem>>, iterable: Iterable<MediaMetadata>) {
    collector.emit(
        iterable.map { original ->
            val meta = original.buildUpon().build()
            // Each metadata needs a non-null id, or the assertion throws. Its media URI becomes
            // the item's URI.
            MediaItem.Builder().setMediaId(meta.id!!).setUri(meta.mediaUri).setMediaMetadata(meta).build()
        }
    )
}
