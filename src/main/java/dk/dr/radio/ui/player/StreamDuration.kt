/*
 * Chooses the stream duration, preferring the player's reported length.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.Player
import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration

suspend fun streamDuration(player: Player?, extra: StreamWindowExtra): Duration {
    val duration = player?.duration
    // A null player or a negative duration such as C.TIME_UNSET falls back to windowSize.
    return if (duration == null || duration < 0) extra.windowSize else Duration.ofMillis(duration)
}
