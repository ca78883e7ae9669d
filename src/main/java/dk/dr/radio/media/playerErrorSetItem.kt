/*
 * Resolves a media id to metadata, marks it playable and not browsable, and sets it as the
 * player's media item. Unlike playerErrorFetch, it neither prepares nor starts playback.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.mediaUri
import kotlinx.coroutines.flow.firstOrNull

internal suspend inline fun playerErrorSetItem(
    service: AudioService,
    mediaId: String,
) {
    val mediaMetadata: MediaMetadata? = service.mediaMetadataManager
        .getMediaByUrn(urn = mediaId)
        .firstOrNull()
        ?.buildUpon()
        ?.setIsPlayable(true)
        ?.setIsBrowsable(false)
        ?.build()
    // When the flow ends empty or yields null, the player is left unchanged.
    mediaMetadata
        ?.let { metadata ->
            MediaItem.Builder()
                .setMediaId(metadata.id!!)
                .setUri(metadata.mediaUri)
                .setMediaMetadata(metadata)
                .build()
        }
        ?.let {
            service.forwardingPlayer.setMediaItem(it)
        }
}
