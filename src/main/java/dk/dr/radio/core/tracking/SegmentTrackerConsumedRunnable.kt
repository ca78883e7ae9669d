/*
 * Runnable that reads the media item from a shared reference when it runs and reports it as
 * consumed through the player listener, storing its episode id on that listener.
 */
package dk.dr.radio.core.tracking

import androidx.media3.common.MediaItem

import dk.dr.radio.media.extension.episodeId

import kotlin.jvm.internal.Ref

class SegmentTrackerConsumedRunnable(
        private val mediaItemRef: Ref.ObjectRef<MediaItem>,
        private val playerListener: SegmentTracker.PlayerListener,
) : Runnable {

    // Tracks each episode as consumed only once.
    override fun run() {
        val mediaItem = mediaItemRef.element
        // Only the last consumed id is kept, so episodes played A, B, A track A twice, while A run
        // again straight away is skipped.
        if (mediaItem.mediaMetadata.episodeId != playerListener.lastConsumedEpisodeId) {
            playerListener.trackStreamConsumed(mediaItem)
            playerListener.lastConsumedEpisodeId = mediaItem.mediaMetadata.episodeId
        }
    }
}
