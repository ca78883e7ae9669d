/*
 * Maps a DRColors theme to a colour for navigation icons in composable code.
 */
package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dk.dr.radio.core.theme.DRColors

/**
 * Lambda form that reads colors.text.primary.
 */
private val navigationIconColor: @Composable (colors: DRColors) -> Color =
  { colors -> colors.text.primary }

/**
 * Reads colors.icon.primary from the passed theme.
 */
@Composable
internal fun navigationIconColor(colors: DRColors) = colors.icon.primary
