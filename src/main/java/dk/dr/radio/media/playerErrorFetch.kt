/*
 * Recovers from a player error by reloading the item at the current index. It first requests the
 * episode with a true flag and waits for its first value. It then resolves the media id to
 * metadata, marks it playable and not browsable, swaps it into the current slot, and prepares and
 * starts playback.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import kotlinx.coroutines.flow.firstOrNull

internal suspend inline fun playerErrorFetch(
    listener: AudioService.PlayerListener,
    mediaId: String,
    service: AudioService,
) {
    // The episode is fetched first; its result is not used.
    listener.episodesRepository
        .get(mediaId, true)
        .firstOrNull()

    val mediaItem: MediaItem? = service.mediaMetadataManager
        .getMediaByUrn(urn = mediaId)
        .firstOrNull()
        ?.buildUpon()
        ?.setIsPlayable(true)
        ?.setIsBrowsable(false)
        ?.build()
        ?.let { metadata ->
            MediaItem.Builder()
                .setMediaId(metadata.id!!)
                .setUri(metadata.mediaUri)
                .setMediaMetadata(metadata)
                .build()
        }

    // Nothing is replaced or started if the metadata flow ends empty or yields null.
    mediaItem?.let {
        service.forwardingPlayer.replaceMediaItem(service.forwardingPlayer.currentMediaItemIndex, it)
        service.forwardingPlayer.prepare()
        service.forwardingPlayer.play()
    }
}
