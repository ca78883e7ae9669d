/*
 * Declares the events a player reports outward: playback state changes with liveness, an id and
 * playback type, position ticks carrying the seekable range, errors, cast session transitions and
 * stream updates.
 */
package dk.dr.radio.io.player.playerImplementation

import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange
import no.renrolor.radio.apiService.model.player.PlaybackType
import no.renrolor.radio.apiService.model.player.StreamInfo

interface PlayerCallbacks {
    fun playing(live: Boolean, seekableRange: SeekableRange, channelOrProgramId: String?, playbackType: PlaybackType?)
    fun loading(isLive: Boolean, seekableRange: SeekableRange, channelOrProgramId: String?, playbackType: PlaybackType?)
    fun positionUpdate(live: Boolean, isPlayingAtLivePosition: Boolean, seeking: Boolean, channelOrProgramId: String?, seekableRange: SeekableRange)
    fun paused(wasLive: Boolean, channelOrProgramId: String?, playbackType: PlaybackType?)
    /**
     * isFinished is nullable, so a stop can be reported without saying whether playback finished.
     */
    fun stopped(wasLive: Boolean, channelOrProgramId: String?, playbackType: PlaybackType?, isFinished: Boolean?)
    /**
     * isGeoBlocked defaults to false, so ordinary error reports can omit it.
     */
    fun error(isLive: Boolean, channelOrProgramId: String?, playbackType: PlaybackType?, isGeoBlocked: Boolean = false)
    fun castSessionStarting()
    fun castSessionStarted()
    fun castSessionEnding()
    fun streamUpdated(streamInfo: StreamInfo)
}
