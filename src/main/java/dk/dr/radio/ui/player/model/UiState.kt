/*
 * Assembles the player controls' UI state from separately gathered pieces: now-playing text and
 * images, channel details, player flags, scrub-bar data, headset connection and video state.
 * Values are passed through by position without change, so the argument order in each constructor
 * call must match the declared parameter order of PlayerControlUiState, PlayerState and
 * ScrubBarState.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.ui.player.ChannelInfo
import dk.dr.radio.ui.player.ControlsViewModelNowPlayingInfo
import dk.dr.radio.ui.player.ControlsViewModelPlayerStateInfo
import dk.dr.radio.ui.player.ScrubBarInfo
import dk.dr.radio.ui.player.model.PlayerControlUiState
import dk.dr.radio.ui.player.model.PlayerState
import dk.dr.radio.ui.player.model.ScrubBarState
import dk.dr.radio.ui.player.model.VideoUiState

/**
 * The video state arrives already built, such as one from videoUiState, and is nested into
 * PlayerState beside the playback flags.
 */
suspend fun uiState(
    nowPlayingInfo: ControlsViewModelNowPlayingInfo,
    channelInfo: ChannelInfo,
    playerStateInfo: ControlsViewModelPlayerStateInfo,
    scrubBarInfo: ScrubBarInfo,
    connectionState: ConnectionState,
    videoState: VideoUiState,
    gesturesEnabled: Boolean,
    controlBarInteractive: Boolean
): PlayerControlUiState {
    // Swapping two positional arguments of the same type raises no compile error, so keep this
    // order in step with the constructors.
    return PlayerControlUiState(
        nowPlayingInfo.title,
        nowPlayingInfo.supertitle,
        nowPlayingInfo.subtitle,
        nowPlayingInfo.isSubtitleSong,
        nowPlayingInfo.hasSeries,
        nowPlayingInfo.imageId,
        nowPlayingInfo.fallbackImageRes,
        nowPlayingInfo.fallbackImageUri,
        channelInfo.channelImageId,
        channelInfo.channelTitle,
        channelInfo.districtName,
        PlayerState(
            playerStateInfo.isBuffering,
            playerStateInfo.canSeekBackwards,
            playerStateInfo.canSeekForwards,
            playerStateInfo.isOnDemand,
            videoState,
            playerStateInfo.interaction,
            playerStateInfo.speedModeUiState,
            playerStateInfo.sleepTimerUiState
        ),
        ScrubBarState(
            scrubBarInfo.currentTime,
            scrubBarInfo.timeLeft,
            scrubBarInfo.isLiveAtHead,
            scrubBarInfo.isScrubBarVisible,
            scrubBarInfo.streamInfo,
            scrubBarInfo.indexPoints,
            scrubBarInfo.contentDescription
        ),
        connectionState,
        gesturesEnabled,
        controlBarInteractive
    )
}
