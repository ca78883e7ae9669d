package dk.dr.radio.media

import androidx.media3.exoplayer.LoadControl

/**
 * [LoadControl] that holds back loading of dynamic (live) streams while the player is not meant to
 * play, so a paused live channel does not keep fetching segments.
 */
class DRLoadControl(private val loadControl: LoadControl) : LoadControl by loadControl {

    var isPlayingADynamicStream = false

    var canFetchDynamicSegments = true

    override fun shouldContinueLoading(parameters: LoadControl.Parameters): Boolean =
        (!isPlayingADynamicStream || canFetchDynamicSegments) && loadControl.shouldContinueLoading(parameters)
}
