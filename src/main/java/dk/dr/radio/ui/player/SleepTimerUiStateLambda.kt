package dk.dr.radio.ui.player

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.model.SleepTimerUiState

private class SleepTimerUiStateLambda :
    suspend (Boolean, String?, TextResource?) -> SleepTimerUiState {
    /**
     * Plain mapping; a null remaining or contentDescription is passed through unchanged.
     */
    override suspend fun invoke(p1: Boolean, p2: String?, p3: TextResource?): SleepTimerUiState =
        SleepTimerUiState(
            enabled = p1,
            remainder = p2,
            contentDescription = p3,
        )
}
