package dk.dr.radio.ui.player.model

import dk.dr.radio.ui.player.model.VideoUiState

/**
 * Video counts as available only when both supported and enabled; audioOnly is inverted.
 */
suspend fun videoUiState(
    videoSupported: Boolean,
    videoEnabled: Boolean,
    videoPlaying: Boolean,
    videoBuffering: Boolean,
    audioOnly: Boolean,
    mediaRouterActive: Boolean
) = VideoUiState(
    videoSupported && videoEnabled,
    videoPlaying,
    videoBuffering,
    !audioOnly,
    mediaRouterActive
)
