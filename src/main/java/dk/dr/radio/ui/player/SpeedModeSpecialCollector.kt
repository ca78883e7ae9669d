/*
 * Scans each list of command buttons for the one whose custom action is the speed mode action,
 * then emits that button's session command downstream.
 */
package dk.dr.radio.ui.player

import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import kotlinx.coroutines.flow.FlowCollector

class SpeedModeSpecialCollector(private val collector: FlowCollector<SessionCommand?>) : FlowCollector<List<CommandButton>> {
    override suspend fun emit(value: List<CommandButton>) {
        val speedModeCommandButton = value
            .firstOrNull { it.sessionCommand?.customAction == "dk.dr.radio.media.provider.SpeedModeActionProvider.ACTION_SPEED_MODE" }

        // Null is emitted when no button matches or the match lacks a session command, and the
        // first match wins among duplicates.
        collector.emit(speedModeCommandButton?.sessionCommand)
    }
}
