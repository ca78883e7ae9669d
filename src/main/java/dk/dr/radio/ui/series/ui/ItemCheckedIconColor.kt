/*
 * Picks the pressed-state primary icon colour from the given DRColors palette.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable

import dk.dr.radio.core.theme.DRColors

@Composable
internal fun itemCheckedIconColor(colors: DRColors) = colors.icon.pressed.primary
