package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState

/**
 * Arguments map onto PlayerStateInfo fields by position only, so reordering the source flows
 * silently swaps the four same-typed Boolean flags.
 */
private class PlayerStateInfoFeederLambda : suspend (Boolean, Boolean, Boolean, Boolean, InteractionModel?, SpeedUiState, SleepTimerUiState) -> PlayerStateInfo {
    override suspend fun invoke(p1: Boolean, p2: Boolean, p3: Boolean, p4: Boolean, p5: InteractionModel?, p6: SpeedUiState, p7: SleepTimerUiState): PlayerStateInfo {
        return PlayerStateInfo(
            hasNext = p1,
            hasPrevious = p2,
            isPlaying = p3,
            showVideo = p4,
            interaction = p5,
            speedUiState = p6,
            sleepTimerUiState = p7,
        )
    }
}
