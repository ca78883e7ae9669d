package dk.dr.radio.media

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

/**
 * [LoadControl] that holds back loading of dynamic (live) streams while the player is not meant to
 * play, so a paused live channel does not keep fetching segments.
 */
class DRLoadControl(private val loadControl: LoadControl) : LoadControl by loadControl {

    var isPlayingADynamicStream = false

    var canFetchDynamicSegments = true

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean =
        (!isPlayingADynamicStream || canFetchDynamicSegments) && loadControl.shouldContinueLoading(parameters)

    // Interface delegation passes on only abstract members; these default ones are passed on here.
    override fun onPrepared(playerId: PlayerId) = loadControl.onPrepared(playerId)

    override fun onTracksSelected(
        parameters: LoadControl.Parameters,
        trackGroups: TrackGroupArray,
        trackSelections: Array<out ExoTrackSelection?>,
    ) = loadControl.onTracksSelected(parameters, trackGroups, trackSelections)

    override fun onStopped(playerId: PlayerId) = loadControl.onStopped(playerId)

    override fun onReleased(playerId: PlayerId) = loadControl.onReleased(playerId)

    override fun getBackBufferDurationUs(playerId: PlayerId) = loadControl.getBackBufferDurationUs(playerId)

    override fun retainBackBufferFromKeyframe(playerId: PlayerId) = loadControl.retainBackBufferFromKeyframe(playerId)

    override fun shouldStartPlayback(parameters: LoadControl.Parameters) = loadControl.shouldStartPlayback(parameters)

    override fun shouldContinuePreloading(playerId: PlayerId, timeline: Timeline, mediaPeriodId: MediaSource.MediaPeriodId, bufferedDurationUs: Long) =
        loadControl.shouldContinuePreloading(playerId, timeline, mediaPeriodId, bufferedDurationUs)
}
