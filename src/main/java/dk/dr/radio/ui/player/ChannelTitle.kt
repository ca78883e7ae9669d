/*
 * Converts the metadata's channel title to a String, keeping null as null.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.channelTitle

suspend fun channelTitle(metadata: MediaMetadata): String? = metadata.channelTitle?.toString()
