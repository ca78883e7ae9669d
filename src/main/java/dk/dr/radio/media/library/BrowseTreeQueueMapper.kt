/*
 * Converts a queue of media metadata into media items using the toMediaItems conversion in the
 * tree's scope.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

internal class BrowseTreeQueueMapper(
    private val tree: BrowseTree
) {
    suspend operator fun invoke(mediaMetadataList: List<MediaMetadata>): List<MediaItem> =
        with(tree) { mediaMetadataList.toMediaItems() }
}
