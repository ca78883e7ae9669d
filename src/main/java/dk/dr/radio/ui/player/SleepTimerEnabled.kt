/*
 * Reports the sleep timer as enabled whenever any menu configuration exists, whatever the items
 * contain.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.ui.player.model.PlayerMenuItem

internal class SleepTimerEnabled {
    suspend operator fun invoke(configurations: List<PlayerMenuItem>): Boolean {
        return configurations.isNotEmpty()
    }
}
