/*
 * Player listener that pushes the browser's media metadata into a send channel and substitutes
 * AudioServiceConnection.NOTHING_PLAYING when the metadata has no id.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import dk.dr.radio.media.extension.id
import kotlinx.coroutines.channels.SendChannel

internal class NowPlayingCallback(
    private val mediaBrowser: MediaBrowser,
    private val channel: SendChannel<MediaMetadata>
) : Player.Listener {

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        // Here id-less metadata is skipped rather than replaced, so a command change never reports
        // nothing playing.
        if (mediaBrowser.mediaMetadata.id != null) {
            // trySend does not suspend and its result is ignored.
            channel.trySend(mediaBrowser.mediaMetadata)
        }
    }

    override fun onMediaMetadataChanged(mediaMetadataCompat: MediaMetadata) {
        channel.trySend(
            mediaMetadataCompat.takeIf { it.id != null } ?: AudioServiceConnection.NOTHING_PLAYING
        )
    }
}
