/*
 * Rebuilds the saved queue as playable media items for the session's playback-resumption request,
 * starting at the first item with no set start position. Each queued urn is looked up through the
 * metadata manager and turned into a MediaItem, in queue order.
 */
package dk.dr.radio.media

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition

import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri

import kotlinx.coroutines.flow.first

import timber.log.Timber

import java.util.concurrent.CancellationException

class PlaybackResumption(
    private val service: AudioService,
) {
    suspend fun onPlaybackResumption(): MediaItemsWithStartPosition {
        try {

            val items = service.queueRepository.getQueue().map {
                // Suspends until the first metadata emission for each urn, one urn after another.
                val media = service.mediaMetadataManager.getMediaByUrn(urn = it).first()

                val metadata = with(media.buildUpon()) {
                    setIsPlayable(true)
                    setIsBrowsable(false)
                    build()
                }

                // The id must be non-null, because a null id throws and turns the whole resumption
                // into an empty list.
                return@map MediaItem.Builder()
                    .setMediaId(metadata.id!!)
                    .setUri(metadata.mediaUri)
                    .setMediaMetadata(metadata)
                    .build()
            }

            return MediaItemsWithStartPosition(items, 0, C.TIME_UNSET)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's coroutine stops, while any other failure is
            // logged and falls through to the empty result.
            if (e is CancellationException) {
                throw e
            }
            Timber.e(e, "onPlaybackResumption failed")
        }

        return MediaItemsWithStartPosition(emptyList(), 0, C.TIME_UNSET)
    }
}
