/*
 * Turns a playback position into a time code, but only for media whose id starts with the episode
 * prefix shown below. All other media gets an empty string.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.core.util.getMilisecAsTimeCode
import dk.dr.radio.media.AudioServiceConnection
import java.time.Duration
import timber.log.Timber

private class PlayerTimeIndicatorLambda : suspend (AudioServiceConnection.Companion.PlaybackState, Duration) -> String {
    override suspend fun invoke(playbackState: AudioServiceConnection.Companion.PlaybackState, position: Duration): String =
        if (playbackState.mediaId?.startsWith("urn:dr:radio:episode") == true) {
            val millisec = position.toMillis()

            // Logged at info level on every call that passes the prefix test.
            Timber.i("playerTimeIndicator: $millisec")

            getMilisecAsTimeCode(millisec)
        } else {
            ""
        }
}
