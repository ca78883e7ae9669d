/*
 * Saves a media item's playback position through the media manager, choosing local or
 * local-and-remote storage, and only logs repository errors.
 */
package dk.dr.radio.media

import androidx.media3.common.C.TIME_UNSET
import androidx.media3.common.MediaItem
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.repository2.RepositoryException
import timber.log.Timber

private suspend fun AudioService.storeProgress(
    mediaItem: MediaItem?,
    position: Long,
    service: AudioService,
) {
    try {
        // A missing item or an unset position (TIME_UNSET) stores nothing.
        if (mediaItem == null || position == TIME_UNSET)
            return

        val mediaId = mediaItem.mediaId
        // Remote storage applies only when ExoPlayer is active and the id starts with the radio
        // episode prefix; any other player or id stays local.
        val storingStrategy =
            if (service.forwardingPlayer.isExoPlayer && mediaId != null && mediaId.startsWith("urn:dr:radio:episode"))
                MediaManager.StoringStrategy.LOCAL_AND_REMOTE
            else
                MediaManager.StoringStrategy.LOCAL

        service.mediaManager.storeProgress(
            mediaItem.mediaId,
            position,
            storingStrategy
        )
    } catch (e: RepositoryException) {
        Timber.d(e, "Not logged")
    }
}
