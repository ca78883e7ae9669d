package dk.dr.radio.ui.player.model

data class VideoUiState(
        val hasVideo: Boolean,
        val showVideo: Boolean,
        val userWantsVideo: Boolean,
        val shouldShowMiniVideo: Boolean,
        val showOverlay: Boolean
) {
    companion object {
        /**
         * All five flags false; arguments are positional, so they follow constructor parameter
         * order.
         */
        val EMPTY = VideoUiState(false, false, false, false, false)
    }
}
