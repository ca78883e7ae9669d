/*
 * Supplies gradientEnd, which is the primary background colour of the given DRColors.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable

import dk.dr.radio.core.theme.DRColors

@Composable
internal fun gradientEnd(colors: DRColors) = colors.background.primary
