/*
 * Shows or hides a logo, or other supplied content, with two coupled motions driven by
 * showContent. AnimatedVisibility slides the whole block vertically by half its height, while a
 * separate Animatable shifts the content down inside a box clipped to logoHeight. The content is
 * fully visible at offset 0 and pushed out of the mask at offset logoHeightInPx.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import kotlin.math.roundToInt

/**
 * Shared by all four tweens, so the mask slide and the content offset follow the same curve.
 */
private val PRIMARY_EASING = CubicBezierEasing(0.2f, 0.0f, 0.2f, 1.0f)

/**
 * Animation of the DR Logo, using within a masked container.
 */
@Composable
fun AnimatedDRLogo(
    showContent: Boolean,
    modifier: Modifier = Modifier,
    logoHeight: Dp = 24.dp,
    content: @Composable (Modifier) -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_dr_koncern),
            contentDescription = null,
            modifier = it.height(logoHeight),
        )
    }
) {
    val density = LocalDensity.current

    // Animatable and the offset work in pixels, for example 24.dp at density 2.0 gives 48f.
    val logoHeightInPx = remember(logoHeight) { with(density) { logoHeight.toPx() } }
    // Starts at the rest position for the initial showContent, so the first effect run needs no
    // movement.
    val animatedOffset: Animatable<Float, AnimationVector1D> = remember { Animatable(if (showContent) 0f else logoHeightInPx) }
    // Created with the initial value, so no enter animation plays on first composition.
    val targetState = remember { MutableTransitionState(showContent) }

    // Whether the visibility transition was still running when showContent changed.
    val showingImmediate = remember(showContent) { !targetState.isIdle }
    targetState.targetState = showContent

    // A change of showContent cancels a running animateTo and continues from the current offset;
    // the 350 and 250 ms durations match the enter and exit tweens.
    LaunchedEffect(showContent) {
        if (showContent) {
            animatedOffset.animateTo(0f, tween(350, easing = PRIMARY_EASING))
        } else {
            animatedOffset.animateTo(logoHeightInPx, tween(250, easing = PRIMARY_EASING))
        }
    }
    AnimatedVisibility(
        visibleState = targetState,
        modifier = modifier,
        enter = slideInVertically(tween(350, easing = PRIMARY_EASING)) { -it / 2 },
        exit = slideOutVertically(tween(250, easing = PRIMARY_EASING)) { -it / 2 },
        label = "DR Logo Mask Animation"
    ) {
        Box(Modifier.height(logoHeight).clipToBounds()) {
            // The offset takes whole pixels, and only the vertical axis moves.
            content(Modifier.offset { IntOffset(x = 0, animatedOffset.value.roundToInt()) })
        }
    }
}
