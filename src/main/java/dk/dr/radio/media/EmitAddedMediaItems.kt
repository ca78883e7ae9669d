/*
 * Turns items added by a controller into playable media items and emits them once as one flat
 * mutable list. An item with an id is replaced by the first list the browse tree yields for that
 * id at depth 1. An item with only a search query becomes a single playable item built from the
 * search repository's result. Request extras are copied onto the matching results.
 */
package dk.dr.radio.media

import android.os.Bundle
import androidx.media3.common.MediaItem
import dk.dr.radio.business2.toMediaMetadata
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.withBundle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal suspend fun FlowCollector<List<MediaItem>>.emitAddedMediaItems(
    mediaItems: List<MediaItem>,
    audioService: AudioService,
) {
    emit(
        mediaItems.map { mediaItem ->
            val requestExtras = mediaItem.mediaMetadata.extras ?: Bundle.EMPTY
            when { // Note: we can only handle one of these cases per MediaItem
                // A non-empty id takes priority, so an item that has both an id and a query is
                // never searched.
                mediaItem.mediaId.isNotEmpty() ->
                    audioService.browseTree[mediaItem.mediaId, 1].first().map {
                        // Only the item whose id matches the request gets its extras; other items
                        // from the lookup pass through unchanged.
                        if (it.mediaId == mediaItem.mediaId) it.withBundle(requestExtras) else it
                    }
                // A search with no result, or an item with neither id nor query, adds nothing, so
                // the emitted list can be shorter than the input.
                mediaItem.requestMetadata.searchQuery != null ->
                    with(mediaItem.requestMetadata.searchQuery!!) {
                        Timber.d("Searching for query $this")
                        // Drop a trailing app name from the query before searching
                        audioService.searchRepository.searchFor(
                            removeSuffix("i DR lyd").removeSuffix("på DR lyd").trim().toString()
                        )
                            ?.toMediaMetadata()
                            ?.buildUpon()
                            ?.setIsPlayable(true)
                            ?.setIsBrowsable(false)
                            ?.build()
                            ?.let { mediaMetadata ->
                                MediaItem.Builder()
                                    .setMediaId(mediaMetadata.id!!)
                                    .setUri(mediaMetadata.mediaUri)
                                    .setMediaMetadata(mediaMetadata)
                                    .build()
                                    .withBundle(requestExtras)
                                    .let(::listOf)
                            } ?: emptyList()
                    }
                else -> emptyList()
            }
        }.flatten().toMutableList()
    )
}
