/*
 * Declares the control surface a player implementation exposes: state flags and the current
 * stream, start, pause, resume and stop, seeking, and live-position and seekable-range queries.
 */
package dk.dr.radio.io.player.playerImplementation

import dk.dr.radio.io.player.CurrentlyPlaying
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import dk.dr.radio.io.signals.domain.PlayParams
import no.renrolor.radio.apiService.model.player.StreamInfo

interface IOPlayer {
    /**
     * The only mutable property, so callers can set volume directly.
     */
    var volume: Float

    val isPlaying: Boolean

    val isLoading: Boolean

    val isPaused: Boolean

    val isLive: Boolean

    val stream: StreamInfo?

    val currentlyPlaying: CurrentlyPlaying?

    fun startPlayback(playParams: PlayParams)

    fun stop()

    fun pausePlayer()

    fun resume()

    /**
     * Callers that omit relative get the non-relative seek, since it defaults to false.
     */
    fun seekToPosition(position: Int, relative: Boolean = false)

    fun seekToPositionAndPlay(position: Int)

    fun destroy()

    fun resetStream()

    fun forceManifestExpiry()

    fun isPlayingAtLivePosition() : Boolean

    fun getSeekableRange(): SeekableRange?

    fun clearStreamPausedTime()
}
