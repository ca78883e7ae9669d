/*
 * Derives the video display flags from player and user settings, with EMPTY as an all-false
 * default.
 */
package dk.dr.radio.ui.player.model

/**
 * hasVideo needs both support and enablement, and shouldShowMiniVideo is the inverse of audioOnly.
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

data class VideoUiState(
        val hasVideo: Boolean,
        val showVideo: Boolean,
        val userWantsVideo: Boolean,
        val shouldShowMiniVideo: Boolean,
        val showOverlay: Boolean
) {
    companion object {
        val EMPTY = VideoUiState(false, false, false, false, false)
    }
}
