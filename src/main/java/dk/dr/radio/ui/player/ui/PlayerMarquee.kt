package dk.dr.radio.ui.player.ui

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceIn

fun Modifier.playerMarquee(padding: Dp): Modifier = playerMarquee(padding, padding)

/**
 * Modifier used to animate the scrolling of some player's string, if too long to fit
 * on the view.
 *
 * Given the string will be displaced horizontally at a constant cadence when flowing
 * in and out (see [basicMarquee]), this modifier also renders some fading on the edges
 * of whatever has been composed under to hint at that displacement and prevent
 * a sudden cut.
 *
 * @param startPadding
 *    padding applied at the start of the content, also used as the width of the start fade,
 *    so the text has room when flowing in and isn't cut at the edge when flowing out.
 * @param endPadding [startPadding]'s counterpart.
 * @see fadingEdges
 */
fun Modifier.playerMarquee(
    startPadding: Dp = PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING,
    endPadding: Dp = PlayerSheetConstants.PLAYER_HORIZONTAL_PADDING,
): Modifier {
    // Order matters: the fade wraps the marquee and the padding sits inside it, so the text
    // scrolls through the padded strips, exactly where the fade is drawn.
    return fadingEdges(startPadding, endPadding)
        .basicMarquee(
            iterations = Int.MAX_VALUE,
            spacing = MarqueeSpacing.fractionOfContainer(.05F),
        )
        .padding(start = startPadding, end = endPadding)
}

/**
 * Renders a fading effect only on the start and end edges of a component's width.
 */
fun Modifier.fadingEdges(
    startFadeWidth: Dp,
    endFadeWidth: Dp,
): Modifier {
    require(startFadeWidth >= 0.dp) { "startFadeWidth must be non-negative." }
    require(endFadeWidth >= 0.dp) { "endFadeWidth must be non-negative." }
    return when {
        // With both widths zero nothing fades, so no offscreen layer is allocated.
        startFadeWidth == 0.dp && endFadeWidth == 0.dp -> this
        else -> graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithCache {
                val startFadePx = startFadeWidth.toPx()
                val endFadePx = endFadeWidth.toPx()
                val totalWidth = size.width
                // A zero width would divide by zero, so the stops fall back to the edges. With
                // 16dp fades on 200dp, the stops are 0.08 and 0.92.
                val startStop = if (totalWidth > 0) (startFadePx / totalWidth) else 0f
                val endStop = if (totalWidth > 0) (1f - endFadePx / totalWidth) else 1f
                // Fades wider than the component give stops outside 0..1, so they are clamped.
                val sanitizedStartStop = startStop.coerceIn(0f, 1f)
                val sanitizedEndStop = endStop.coerceIn(0f, 1f)

                val fadeBrush = Brush.horizontalGradient(
                    colorStops = *arrayOf(
                        0f to Color.Transparent,
                        sanitizedStartStop to Color.Black,
                        sanitizedEndStop to Color.Black,
                        1f to Color.Transparent,
                    ),
                    startX = 0f,
                    endX = totalWidth,
                )

                onDrawWithContent {
                    drawContent()
                    // DstIn scales the content by the brush's alpha: transparent at the edges,
                    // unchanged between the stops.
                    drawRect(
                        brush = fadeBrush,
                        blendMode = BlendMode.DstIn,
                    )
                }
            }
    }
}
