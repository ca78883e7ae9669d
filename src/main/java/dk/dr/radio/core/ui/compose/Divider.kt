/*
 * Draws a horizontal divider in a themed colour.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import dk.dr.radio.core.theme.DRTheme

/**
 * Only the default colour changes; thickness and the other defaults come from the material3
 * HorizontalDivider.
 */
@Composable
internal fun DRHorizontalDivider(
    modifier: Modifier = Modifier,
    color: Color = DRTheme.colors.hairline.tertiary,
) = HorizontalDivider(modifier = modifier, color = color)
