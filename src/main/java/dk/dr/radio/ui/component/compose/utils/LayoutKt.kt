package dk.dr.radio.ui.component.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

/**
 * Composable that places its first child only if its height is at least [minHeight].
 * Otherwise nothing is placed at all.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param minHeight the minimum height the content needs, or it will not be placed.
 * @param content The composable content.
 */
@Composable
fun LayoutWithMinHeight(
    modifier: Modifier = Modifier,
    minHeight: Dp,
    content: @Composable () -> Unit,
) {
    // Rounded to whole pixels here, and the policy is rebuilt only when this pixel value changes,
    // whether from minHeight or from density.
    val minHeightPx = with(LocalDensity.current) { minHeight.roundToPx() }
    val measurePolicy = remember(minHeightPx) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Only the first child is measured; any other children are never measured or
                // placed. It gets the incoming constraints, so a max height below minHeightPx
                // always hides it.
                val placeable = measurables.firstOrNull()
                    ?.measure(constraints)
                // to avoid partial content, we don't place at all anything if not the minimal space is provided
                if (placeable != null && placeable.height >= minHeightPx) {
                    return layout(placeable.width, placeable.height) {
                        placeable.placeRelative(0, 0)
                    }
                }
                // Zero size, so no space is reserved when there is no child or it is too short.
                return layout(0, 0) {}
            }
        }
    }
    Layout(
        modifier = modifier,
        content = content,
        measurePolicy = measurePolicy,
    )
}
