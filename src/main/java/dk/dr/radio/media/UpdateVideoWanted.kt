/*
 * Decides whether video is wanted for the new item, tells the video manager, then refreshes the
 * service's video output.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import dk.dr.radio.core.datastore.model.VideoPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.media.extension.hasVideo
import dk.dr.radio.media.extension.seriesId
import timber.log.Timber

private suspend fun AudioService.updateVideoWanted(
    item: MediaItem?,
    service: AudioService,
) {
    val isVideoWanted =
        when {
            // Only radio episode ids whose metadata has video qualify; a null item already fails
            // here.
            item?.mediaId?.startsWith("urn:dr:radio:episode") != true -> false
            item == null -> false
            item.mediaMetadata.hasVideo != true -> false
            else -> {
                // A series in the stored blacklist disables video; an unset preference blocks
                // nothing.
                val blacklistedVideoSeries =
                    VideoPreferences.blacklistedVideoSeries.read(
                        service.dataStore,
                        emptySet()
                    )
                !blacklistedVideoSeries.contains(item.mediaMetadata.seriesId)
            }
        }
    Timber.d("onMediaItemTransition: isVideoWanted: $isVideoWanted")
    service.videoManager.setIsVideoWantedByUser(isVideoWanted)

    service.handleVideoOutput()
}
