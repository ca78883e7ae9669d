package dk.dr.radio.ui.player

import androidx.core.os.bundleOf
import androidx.media3.session.SessionCommand
import dk.dr.radio.R
import dk.dr.radio.media.provider.SpeedModeActionProvider
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.player.model.PlayerMenuItem

/**
 * Builds the menu items for selecting a playback speed from the speed-mode session command.
 *
 * @property model The parent view model to which this sub-view model belongs.
 */
@Suppress("UnusedReceiverParameter")
internal class SpeedModeSubViewModelItems1(private val model: ControlsViewModel) {

    /**
     * Maps the speed-mode command to menu items; no items when the command is unavailable.
     */
    suspend operator fun invoke(command: SessionCommand?): List<PlayerMenuItem> {
        // Items come in reverse order of defaultSpeedModes; a null command yields an empty list.
        return SpeedModeActionProvider.defaultSpeedModes.asReversed().mapNotNull { speed ->
            if (command == null) return@mapNotNull null
            // The default speed gets the "normal" label format; others use the plain one.
            val text: TextResource = when(speed.speed) {
                SpeedModeActionProvider.defaultSpeedMode.speed -> string(
                    R.string.speed_modes__formatter_normal,
                    SpeedModeActionProvider.speedModeFormatter.format(speed.speed)
                )
                else -> string(R.string.speed_modes__formatter, SpeedModeActionProvider.speedModeFormatter.format(speed.speed))
            }
            // A missing speed extra counts as the default speed, so that item is selected; floats
            // are compared exactly.
            val isSelected = command.customExtras.getFloat("dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_SPEED", SpeedModeActionProvider.defaultSpeedMode.speed) == speed.speed
            PlayerMenuItem(
                text,
                speed.contentDescription?.let { string(it) } ?: text,
                checked = isSelected,
            ) {
                // Clicking the current speed sends no action.
                if (!isSelected) {
                    model.audioConnection.transportControls.sendCustomAction(command.customAction, bundleOf("dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_SPEED" to speed.speed))
                }
            }
        }
    }
}
