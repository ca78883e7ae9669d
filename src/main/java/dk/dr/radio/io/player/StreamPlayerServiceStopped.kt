/*
 * Reports that stream playback stopped. It records a STOP tracking event when an id is known, then
 * broadcasts the stopped state together with the player's current seekable range.
 */
package dk.dr.radio.io.player

import dk.dr.radio.core.tracking.PlaybackState
import dk.dr.radio.io.signals.PlayerStateSignal
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.player.PlaybackType

internal fun StreamPlayerService.notifyStopped(channelOrProgramId: String?, wasLive: Boolean, playbackType: PlaybackType, channel: ChannelModel, isFinished: Boolean?) {
    // A null id skips tracking, but the stopped signal below still fires. A null isFinished is
    // tracked as false.
    channelOrProgramId?.let {
        tracker.trackPlayerEvent(PlaybackState.STOP, it, wasLive, isFinished = isFinished ?: false)
    }
    PlayerStateSignal.stopped(channelOrProgramId, wasLive, playbackType, channel, isChromecastPlayer, player.getSeekableRange())
}
