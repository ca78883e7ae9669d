/*
 * Holds the sleep-timer control's display state, with nullable remaining text and description.
 */
package dk.dr.radio.ui.player.model

import dk.dr.radio.resource.TextResource

data class SleepTimerUiState(
        val enabled: Boolean,
        val remainder: String?,
        val contentDescription: TextResource?
) {
}
