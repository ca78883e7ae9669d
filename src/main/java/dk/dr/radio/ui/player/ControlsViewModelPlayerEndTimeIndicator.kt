package dk.dr.radio.ui.player

import dk.dr.radio.core.util.milisecAsTimeCode
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration

/**
 * Creates the real time indicator for the on demand player media controls.
 *
 * Shows how much time of the current episode is left
 */
suspend fun playerEndTimeIndicator(
    playbackState: AudioServiceConnection.Companion.PlaybackState,
    playerPos: Duration,
    streamWindow: StreamWindowExtra
) = when {
    // Only episode media shows remaining time; everything else gets an empty string.
    playbackState.mediaId?.startsWith("urn:dr:radio:episode") == true -> {
        // on demand episode
        val timeLeft = (streamWindow.windowSize.toMillis() - playerPos.toMillis())
        when {
            // A position past the window end never shows negative remaining time: window 60000,
            // position 65000 shows "-" plus zero.
            timeLeft <= 0L -> {
                "-" + 0L.milisecAsTimeCode
            }
            else -> {
                "-" + timeLeft.milisecAsTimeCode
            }
        }
    }
    else -> ""
}
