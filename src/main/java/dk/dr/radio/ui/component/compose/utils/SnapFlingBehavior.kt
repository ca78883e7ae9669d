/*
 * Builds a snapping fling behavior for a lazy grid: a snap layout provider is remembered per grid
 * state and passed to a private helper, which pairs it with a spline-based decay and a very stiff
 * spring for the final snap.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.snapFlingBehavior
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity

@Composable
fun rememberSnapFlingBehavior(
    lazyGridState: LazyGridState,
    position: SnapPosition = SnapPosition.Center
): FlingBehavior {
    // The provider is rebuilt only when the grid state instance changes.
    val snapLayoutInfoProvider = remember(lazyGridState) {
        SnapLayoutInfoProvider(
            lazyGridState = lazyGridState,
            snapPosition = position
        )
    }
    return rememberSnapFlingBehaviorFixed(snapLayoutInfoProvider = snapLayoutInfoProvider)
}

@Composable
private fun rememberSnapFlingBehaviorFixed(
    snapLayoutInfoProvider: SnapLayoutInfoProvider
): TargetedFlingBehavior {
    val density = LocalDensity.current
    val decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay<Float>()
    // Density is a remember key even though it is not passed in, so the behavior is rebuilt
    // whenever density changes, as it also is when the provider or decay spec changes.
    return remember(snapLayoutInfoProvider, decayAnimationSpec, density) {
        snapFlingBehavior(
            snapLayoutInfoProvider = snapLayoutInfoProvider,
            decayAnimationSpec = decayAnimationSpec,
            snapAnimationSpec = spring(stiffness = 10_000f)
        )
    }
}
