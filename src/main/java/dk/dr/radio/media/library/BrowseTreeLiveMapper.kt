/*
 * Converts a batch of media metadata into media items and emits them as one list to the collector.
 * Browsable entries get a parsed id with districts=true appended, a shortened artist and media
 * type 31, while others are copied unchanged.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.extension.appendQueryParameters
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.setMediaId
import dk.dr.radio.urnlib.URN_8141
import kotlinx.coroutines.flow.FlowCollector

internal class BrowseTreeLiveMapper {

    suspend operator fun invoke(
        collector: FlowCollector<List<MediaItem>>,
        mediaMetadataList: Iterable<MediaMetadata>
    ) {
        val mediaItems = mediaMetadataList.map { metadata ->
            val newMetadata = if (metadata.isBrowsable == true) {
                // A failed parse or append falls back to the original id, or to an empty string if
                // there is none.
                val id: String = try {
                    URN_8141.parse(metadata.id.orEmpty())
                        .appendQueryParameters("districts" to true).toString()
                } catch (ignore: Exception) {
                    metadata.id ?: ""
                }

                metadata.buildUpon()
                    .apply {
                        setMediaId(id)
                        // Keeps only the text before the first space, so "Anna Berg" becomes
                        // "Anna"; a null artist stays null.
                        setArtist(metadata.artist?.split(" ")?.getOrNull(0))
                    }
                    .setMediaType(31)
                    .build()
            } else {
                metadata.buildUpon().build()
            }

            // A null id here throws.
            MediaItem.Builder()
                .setMediaId(newMetadata.id!!)
                .setUri(newMetadata.mediaUri)
                .setMediaMetadata(newMetadata)
                .build()
        }
        collector.emit(mediaItems)
    }
}
