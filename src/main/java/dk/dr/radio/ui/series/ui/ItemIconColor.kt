/*
 * Returns the plain primary icon colour from the given DRColors palette.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable

import dk.dr.radio.core.theme.DRColors

@Composable
internal fun itemIconColor(colors: DRColors) = colors.icon.primary
