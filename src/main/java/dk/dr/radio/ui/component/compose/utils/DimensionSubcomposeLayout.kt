/*
 * Measures one composable and hands its size, in dp, to a second composable, which is the only one
 * placed. Within one SubcomposeLayout pass, the main slot is measured with zero minimums, its
 * pixel size is converted with the current density, and then the dependent slot is composed with
 * that size and measured under the parent's constraints.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

@Suppress("FunctionName")
@Composable
fun DimensionSubcomposeLayout(
    modifier: Modifier = Modifier,
    mainContent: @Composable () -> Unit,
    dependentContent: @Composable (size: DpSize) -> Unit,
) {
    val density = LocalDensity.current

    // Measures the main content first and passes its size to the dependent content
    return SubcomposeLayout(modifier = modifier) { constraints ->
        val mainPlaceable = subcompose(SlotsEnum.Main, mainContent)
            .map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
            .first()

        val dependentPlaceable =
            subcompose(
                SlotsEnum.Dependent,
            ) { dependentContent(with(density) { DpSize(mainPlaceable.width.toDp(), mainPlaceable.height.toDp()) }) }
                .map { it.measure(constraints) }
                .first()

        // The main content is measured but never placed, so the layout's size comes from the
        // dependent content alone.
        layout(dependentPlaceable.width, dependentPlaceable.height) {
            dependentPlaceable.placeRelative(0, 0)
        }
    }
}

/** Subcomposition slots of [DimensionSubcomposeLayout]. */
private enum class SlotsEnum { Main, Dependent }
