/*
 * Returns the image channel id stored in the media metadata, possibly null.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.imageChannelId

suspend fun channelImageId(metadata: MediaMetadata): String? = metadata.imageChannelId
