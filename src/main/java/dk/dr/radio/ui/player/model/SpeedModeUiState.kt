/*
 * Turns a session command's extras into speed-button state, returning null for non-video streams
 * or a null command.
 */
package dk.dr.radio.ui.player.model

import androidx.media3.session.SessionCommand
import dk.dr.radio.media.provider.SpeedModeActionProvider
import dk.dr.radio.resource.string
import dk.dr.radio.ui.player.model.SpeedUiState

suspend fun SessionCommand?.speedModeUiState(hasVideoStream: Boolean): SpeedUiState? {
    if (!hasVideoStream) return null
    if (this == null) return null

    val extras = customExtras
    val speed = extras.getFloat(
        "dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_SPEED",
        SpeedModeActionProvider.defaultSpeedMode.speed
    )
    val icon = extras.getInt("dk.dr.radio.media.provider.SpeedModeActionProvider.EXTRA_BASE_ICON", -1)
    // This is an exact float match against the default modes, and no match leaves the description
    // null.
    val contentDescription = SpeedModeActionProvider.defaultSpeedModes
        .find { it.speed == speed }
        ?.contentDescription

    // Without a positive icon there is no state, and the first flag marks the default speed.
    return if (icon > 0) {
        SpeedUiState(
            speed == SpeedModeActionProvider.defaultSpeedMode.speed,
            icon,
            contentDescription?.let {
                string(it)
            }
        )
    } else null
}
