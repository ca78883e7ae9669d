/*
 * Starts the player's UI update timer from a given time, and does nothing when the time is null.
 */
package dk.dr.radio.io.player.playerImplementation.localPlayer.exo

import org.joda.time.DateTime

class LiveTimerStarter(private val exoPlayer: ExoPlayerImpl) : Function1<DateTime?, Unit> {

    override fun invoke(time: DateTime?) {
        time?.let { exoPlayer.startTimerToUpdateUI(it, 10) }
    }
}
