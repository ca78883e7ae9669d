/*
 * Reports speed mode as enabled exactly when a command exists.
 */
package dk.dr.radio.ui.player

import androidx.media3.session.SessionCommand

internal object SpeedModeSubViewModelEnabled1 {
	suspend operator fun invoke(command: SessionCommand?): Boolean = command != null
}
