/*
 * Receives search results as lists of media metadata and marks each entry playable and not
 * browsable. It then converts them through the tree and forwards them downstream.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class BrowseTreeSearchCollector<T>(
    private val downstream: FlowCollector<List<MediaItem>>,
    private val tree: BrowseTree
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is cast unchecked, so callers must emit lists of MediaMetadata.
        @Suppress("UNCHECKED_CAST")
        downstream.emit(
            (value as List<MediaMetadata>)
                .map { metadata ->
                    metadata.buildUpon()
                        .setIsPlayable(true)
                        .setIsBrowsable(false)
                        .build()
                }
                .let { with(tree) { it.toMediaItems() } }
        )
    }
}
