/*
 * Counts as connected unless the metadata is the very NOTHING_PLAYING instance, because the check
 * compares references.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.AudioServiceConnection

private fun isConnected(nowPlaying: MediaMetadata): Boolean =
    nowPlaying !== AudioServiceConnection.NOTHING_PLAYING
