/*
 * Packs the sleep-timer flag, remaining-time text and accessibility description into a
 * SleepTimerUiState. The nullable remainder and description pass through unchanged.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.model.SleepTimerUiState

private class SleepTimerUiStateLambda :
    suspend (Boolean, String?, TextResource?) -> SleepTimerUiState {
    override suspend fun invoke(enabled: Boolean, remainder: String?, contentDescription: TextResource?): SleepTimerUiState =
        SleepTimerUiState(
            enabled = enabled,
            remainder = remainder,
            contentDescription = contentDescription,
        )
}
