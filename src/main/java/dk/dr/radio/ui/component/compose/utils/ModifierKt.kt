/*
 * Extension modifiers for Compose: padding given as DimensionResource values, a scale effect for
 * pager pages, click handling without a ripple, the default horizontal padding and a switchable
 * keep-screen-on. Each is marked @Composable because it reads composition locals, remembers state
 * or reads a composable property.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.keepScreenOn
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import dk.dr.radio.resource.DimensionResource
import kotlin.math.absoluteValue

/**
 * Each side is turned into pixels with the current context, then into dp with the current density,
 * so the padding matches the resource's pixel size. Sides left out use DimensionResource.ZERO.
 */
@Composable
fun Modifier.padding(
    start: DimensionResource = DimensionResource.ZERO,
    top: DimensionResource = DimensionResource.ZERO,
    end: DimensionResource = DimensionResource.ZERO,
    bottom: DimensionResource = DimensionResource.ZERO,
): Modifier = run {
    val context = LocalContext.current
    val density = LocalDensity.current
    padding(
        start = with(density) { start.asPixels(context).toDp() },
        top = with(density) { top.asPixels(context).toDp() },
        end = with(density) { end.asPixels(context).toDp() },
        bottom = with(density) { bottom.asPixels(context).toDp() },
    )
}

@Composable
fun Modifier.carouselTransition(page: Int, pagerState: PagerState): Modifier {
    // Neighbour pages shrink to this scale: 0.9 when isTablet() is true, otherwise (width − 48dp)
    // / width. For example, a 400dp-wide window gives 352 / 400 = 0.88.
    val scaleValue = if (isTablet()) 0.9f else run {
        val width =
            with(LocalDensity.current) { LocalWindowInfo.current.containerSize.width.toDp() }
        (width - 32.dp - 16.dp) / width
    }
    // The graphicsLayer block runs in the layer phase, so pager scrolling updates the scale
    // without recomposing.
    return graphicsLayer {
        // This is the page's distance from the scroll position, in pages. With currentPage 2, an
        // offset fraction of 0.25 and page 3, it is |−1 + 0.25| = 0.75.
        val pageOffset =
            ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue
        // The clamp keeps pages one or more pages away at scaleValue. With a scale of 0.88 and an
        // offset of 0.75, the fraction is 0.25, which gives 0.91.
        val pageScaleFactor = lerp(
            start = scaleValue,
            stop = 1f,
            fraction = 1f - pageOffset.coerceIn(0f, 1f)
        )
        scaleX = pageScaleFactor
        scaleY = pageScaleFactor
    }
}

/**
 * The interaction source is remembered so it stays the same across recompositions. A null
 * indication removes the ripple.
 */
@Composable
fun Modifier.noRippleClickable(
    onClickLabel: String? = null,
    enabled: Boolean = true,
    role: Role? = null,
    onClick: () -> Unit,
) = clickable(
    interactionSource = remember { MutableInteractionSource() },
    indication = null,
    enabled = enabled,
    onClickLabel = onClickLabel,
    role = role,
    onClick = onClick,
)

@Composable
fun Modifier.horizontalPadding() = padding(horizontal = horizontalPaddingDp)

/**
 * When enabled is false, the receiver is returned unchanged.
 */
@Composable
fun Modifier.keepScreenOn(enabled: Boolean) = if (enabled) keepScreenOn() else this
