package dk.dr.radio.ui.component.compose

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme

/**
 * A Material [LinearProgressIndicator] without the stop indicator and
 * without a gap between indicator and track
 * (drawStopIndicator no-op, gapSize 0dp).
 */
@Composable
public fun DRLinearProgressIndicator(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    trackColor: Color = DRTheme.colors.progressBar.primary,
    color: Color = DRTheme.colors.progressBar.secondary,
    strokeCap: StrokeCap = StrokeCap.Butt,
) {
    // progress is read through the lambda when drawing, so frequent progress updates redraw the
    // bar without recomposing this function.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = strokeCap,
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}
