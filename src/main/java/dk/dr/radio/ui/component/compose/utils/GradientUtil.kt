/*
 * Builds modifiers that paint gradients behind a composable's content. The header gradient fades
 * vertically from a given color, or the theme's primary background when none is given, into that
 * background. The hero gradient runs diagonally between two animated colors read from an IntPair.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.kotlin.IntPair

/**
 * Draws a vertical gradient for the visible header
 *
 * @param color The color to draw the gradient with (falls back to the primary background color)
 * @param fullStart If true, starts with full color
 */
@Composable
fun Modifier.drawHeaderGradient(color: Color?, fullStart: Boolean): Modifier {
    val backgroundColor: Color = DRTheme.colors.background.primary
    // With fullStart, the color begins at the top (stop 0). Otherwise it begins at stop 0.3, and
    // the clamped gradient fills the top 30% with solid color.
    val startColor: Pair<Float, Color> = if(fullStart) {
        val position = 0f
        val currentColor = color ?: backgroundColor
        position to currentColor
    } else {
        val position = 0.3f
        val currentColor = color ?: backgroundColor
        position to currentColor
    }
    val endColor: Pair<Float, Color> = run {
        val position = 1f
        val currentColor = backgroundColor
        position to currentColor
    }
    val colorStops = listOf(startColor, endColor).toTypedArray()
    return this.drawBehind {
        val gradient = Brush.verticalGradient(*colorStops)
        drawRect(gradient)
    }
}

@Composable
fun Modifier.drawHeroBackgroundGradient(pair: IntPair?, imageAlpha: Float = 1f): Modifier {
    // A null pair animates both colors to transparent, so the gradient fades out rather than
    // vanishing at once.
    val color1 =
        animateColorAsState(pair?.let { Color(it.first) } ?: Color.Transparent, label = "AnimateGradient1")
    val color2 =
        animateColorAsState(pair?.let { Color(it.second) } ?: Color.Transparent, label = "AnimateGradient2")

    return this.drawBehind {
        // Starting bottom-left and ending top-right puts color1 near the bottom-left corner and
        // color2 near the top-right.
        val gradient = Brush.linearGradient(
            0.1f to color1.value,
            0.9f to color2.value,
            start = Offset(0f, size.height),
            end = Offset(size.width, 0f)
        )
        drawRect(gradient, alpha = imageAlpha)
    }
}
