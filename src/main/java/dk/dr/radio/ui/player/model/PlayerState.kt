/*
 * Holds one immutable snapshot of the player screen: buffering, seek availability, on-demand mode,
 * video state, and optional interaction, speed and sleep-timer states.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.repository2.model.InteractionModel

data class PlayerState(
        val isBuffering: Boolean,
        val canSeekBackwards: Boolean,
        val canSeekForwards: Boolean,
        val isOnDemand: Boolean,
        val videoState: VideoUiState,
        val interaction: InteractionModel?,
        val speedModeUiState: SpeedUiState?,
        val sleepTimerUiState: SleepTimerUiState?
) {

    companion object {
        /**
         * Starting value: every flag is false and every nullable state is null, while videoState,
         * being non-nullable, uses VideoUiState.EMPTY.
         */
        val EMPTY = PlayerState(
                isBuffering = false,
                canSeekBackwards = false,
                canSeekForwards = false,
                isOnDemand = false,
                videoState = VideoUiState.EMPTY,
                interaction = null,
                speedModeUiState = null,
                sleepTimerUiState = null
        )
    }


}
