/*
 * Builds the expanded player's UI state in one call from now-playing metadata, player state info,
 * playback position, video state, cast icon and the visibility and playability flags.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.model.ExpandedPlayerUiState
import dk.dr.radio.ui.player.model.PlayerState
import dk.dr.radio.ui.player.model.VideoUiState

/**
 * Pure mapping with no checks or defaults: every field is copied straight from its argument, so
 * null or empty inputs pass through unchanged.
 */
private fun combineExpandedPlayerUiState(
    nowPlaying: NowPlayingInfo,
    playerStateInfo: PlayerStateInfo,
    currentTimeFraction: Float,
    currentTime: CharSequence,
    mediaId: String?,
    videoUiState: VideoUiState,
    canPlay: Boolean,
    visible: Boolean,
    castIcon: TextResource
): ExpandedPlayerUiState {
    // PlayerState gets positional arguments, so their order must match its constructor's parameter
    // order. currentTime comes in as a CharSequence and is stored as a String snapshot.
    return ExpandedPlayerUiState(
        title = nowPlaying.title,
        supertitle = nowPlaying.supertitle,
        hasSeries = nowPlaying.hasSeries,
        playerState = PlayerState(
            playerStateInfo.isBuffering,
            playerStateInfo.canSeekBackwards,
            playerStateInfo.canSeekForwards,
            playerStateInfo.isOnDemand,
            videoUiState,
            playerStateInfo.interaction,
            playerStateInfo.speedModeUiState,
            playerStateInfo.sleepTimerUiState
        ),
        currentTimeFraction = currentTimeFraction,
        currentTime = currentTime.toString(),
        castIcon = castIcon,
        duration = nowPlaying.duration,
        visible = visible,
        mediaId = mediaId,
        canPlay = canPlay
    )
}
