/*
 * Composable lambda that resolves a text colour from a DRColors theme by reading
 * colors.text.primary.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import dk.dr.radio.core.theme.DRColors

private val textColor: @Composable (colors: DRColors) -> Color = { colors -> colors.text.primary }
