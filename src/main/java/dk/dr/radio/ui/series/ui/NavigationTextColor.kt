/*
 * Reads the primary text colour from DRColors, the same value itemTextColor returns.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable

import dk.dr.radio.core.theme.DRColors

@Composable
internal fun navigationTextColor(colors: DRColors) = colors.text.primary
