/*
 * Frames caller content with two groups of vertical bars, like a sound-level meter on either side
 * of an image. ImageDecoration places the left bars, the content and the right bars in one Row.
 * SoundBars turns each stored fraction into a bar height, and ImageDecorationBar paints one filled
 * box.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ImageDecoration(
    color: Color,
    modifier: Modifier = Modifier,
    maxHeight: Dp = 105.dp,
    barWidth: Dp = 10.dp,
    spacing: Dp = 1.dp,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SoundBars(amplitudesLeft, maxHeight, color, barWidth)
        content()
        SoundBars(amplitudesRight, maxHeight, color, barWidth)
    }
}

@Composable
private fun SoundBars(amplitudes: List<Float>, maxHeight: Dp, color: Color, barWidth: Dp) {
    // Each height is maxHeight times one fraction, so 104/105 of the default 105.dp gives a 104.dp
    // bar.
    repeat(amplitudes.size) { index ->
        ImageDecorationBar(
            color,
            Modifier
                .width(barWidth)
                .height(maxHeight * amplitudes[index % amplitudes.size]),
        )
    }
}

@Composable
private fun ImageDecorationBar(color: Color, modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(color))
}

/**
 * Raw values are divided by 105 so that with the default maxHeight each bar is that many dp tall,
 * and 105 fills the full height.
 */
private val amplitudesLeft = listOf(77, 36, 104, 68, 24).map { it / 105.0f }
private val amplitudesRight = listOf(78, 105, 48, 105, 46).map { it / 105f }
