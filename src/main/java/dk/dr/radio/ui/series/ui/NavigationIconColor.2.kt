package dk.dr.radio.ui.series.ui

import androidx.compose.runtime.Composable

import dk.dr.radio.core.theme.DRColors

/**
 * Navigation icons use the primary icon token, same as unchecked item icons.
 */
@Composable
internal fun navigationIconColor(colors: DRColors) = colors.icon.primary
