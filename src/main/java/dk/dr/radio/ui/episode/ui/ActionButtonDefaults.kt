/*
 * Builds ActionButtonColors from the current theme and lets callers override any of the three
 * colors. The defaults are read from the theme each time the composable runs.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dk.dr.radio.core.theme.DRTheme

object ActionButtonDefaults {
    @Composable
    fun actionButtonColors(
        textColor: Color = DRTheme.colors.text.primary,
        uncheckedIconColor: Color = DRTheme.colors.icon.primary,
        checkedIconColor: Color = DRTheme.colors.icon.pressed.primary,
    ) = ActionButtonColors(
        textColor = textColor,
        uncheckedIconColor = uncheckedIconColor,
        checkedIconColor = checkedIconColor
    )

    /**
     * This is a getter, not a stored value, so each read calls actionButtonColors() again and
     * follows theme changes.
     */
    @get:Composable
    val defaultActionButtonColors: ActionButtonColors get() = actionButtonColors()
}
