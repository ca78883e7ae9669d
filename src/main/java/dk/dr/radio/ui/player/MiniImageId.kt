package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.imageChannelId
import dk.dr.radio.media.extension.imageSquareId

/**
 * Business logic to select what image to show in the mini player and where to load the image from.
 */
internal suspend fun MediaMetadata.miniImageId(showChannelImage: Boolean): String? {
    // Ids are matched by URN prefix; a null id or unknown prefix yields no image.
    return when {
        /** If the player is streaming a channel, only show the channel image if it has been requested. */
        id?.startsWith("urn:dr:radio:channel") == true && showChannelImage -> imageChannelId
        id?.startsWith("urn:dr:radio:channel") == true && !showChannelImage -> null
        // Square images are used only for episodes.
        id?.startsWith("urn:dr:radio:episode") == true -> imageSquareId
        else -> null
    }
}
