/*
 * Picks the mini player header text: a loading label while buffering, else an error message chosen
 * by error type, else the now playing title.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.R
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.SessionEvent
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

/**
 * Creates the header for the mini player with fallback texts
 */
suspend fun miniPlayerHeader(
    playbackState: AudioServiceConnection.Companion.PlaybackState,
    errorEvent: SessionEvent.PlayerErrorEvent?,
    nowPlayingTitle: CharSequence
): TextResource = when {
    // Checked before the error, so buffering without playback shows the loading label even when an
    // error event is present.
    playbackState.isBuffering && !playbackState.isPlaying -> string(R.string.player_mini_loading_label)
    // Geoblock and expiry get their own messages; any other error type gets the generic
    // cannot-fetch text.
    errorEvent != null -> when (errorEvent) {
        is SessionEvent.PlayerErrorEvent.GeoBlocked -> string(R.string.error_player_geoblock_body)
        is SessionEvent.PlayerErrorEvent.Expired -> string(R.string.error_player_content_expired_body)
        else -> string(R.string.error_body_cant_fetch_content)
    }
    else -> string(nowPlayingTitle)
}
