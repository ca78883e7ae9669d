/*
 * Gathers navigation availability, playback and video flags, the current interaction, speed state
 * and sleep-timer state into one PlayerStateInfo. Each argument goes into the field of the same
 * name, with no checks or defaults.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState

private class PlayerStateInfoFeederLambda : suspend (Boolean, Boolean, Boolean, Boolean, InteractionModel?, SpeedUiState, SleepTimerUiState) -> PlayerStateInfo {
    /**
     * Calling the function value binds the four Boolean parameters by position, so callers must
     * keep the order hasNext, hasPrevious, isPlaying, showVideo.
     */
    override suspend fun invoke(hasNext: Boolean, hasPrevious: Boolean, isPlaying: Boolean, showVideo: Boolean, interaction: InteractionModel?, speedUiState: SpeedUiState, sleepTimerUiState: SleepTimerUiState): PlayerStateInfo {
        return PlayerStateInfo(
            hasNext = hasNext,
            hasPrevious = hasPrevious,
            isPlaying = isPlaying,
            showVideo = showVideo,
            interaction = interaction,
            speedUiState = speedUiState,
            sleepTimerUiState = sleepTimerUiState,
        )
    }
}
