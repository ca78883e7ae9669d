package dk.dr.radio.core.ui.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import dk.dr.radio.core.theme.DRTheme

/** Wrapper around material3 [Switch] with defined theme defaults */
@Composable
public fun DRSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors =
        SwitchDefaults.colors(
            checkedThumbColor = DRTheme.colors.toggle.handle.default,
            checkedTrackColor = DRTheme.colors.toggle.track.active,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = DRTheme.colors.toggle.handle.default,
            uncheckedTrackColor = DRTheme.colors.toggle.track.default,
            uncheckedBorderColor = Color.Transparent,
        ),
    interactionSource: MutableInteractionSource? = null,
) = Switch(checked, onCheckedChange, modifier, thumbContent, enabled, colors, interactionSource)
