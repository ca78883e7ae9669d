/*
 * Draws a row of page dots for a pager whose page index may run past the real page count, folding
 * it back with a modulo. A keyed LazyRow holds one dot per real page and is sized to show
 * visibleDotCount dots. An effect scrolls that row whenever the active dot nears either edge of
 * the visible window. Each dot's scale is chosen from its place in that window and animated, so
 * dots shrink towards the edges.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.color_white

@Composable
fun InfinitePagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    indicatorScrollState: LazyListState = rememberLazyListState(),
    actualCount: Int = pagerState.pageCount,
    visibleDotCount: Int = 8,
    dotSize: Dp = 6.dp,
    shape: Shape = CircleShape,
    spacing: Dp = 10.dp,
    activeColor: Color = color_white,
    inactiveColor: Color = activeColor.copy(alpha = 0.6f)
) {
    // Recomputed when the pager page or actualCount changes; page 13 with actualCount 5 gives 3,
    // and an actualCount of zero throws on the modulo.
    val currentPage by remember(pagerState.currentPage, actualCount) {
        mutableIntStateOf(pagerState.currentPage % actualCount)
    }

    val firstVisibleItem by remember {
        derivedStateOf { indicatorScrollState.firstVisibleItemIndex }
    }

    val lastVisibleItem by remember {
        // Falls back to 0 while nothing is laid out.
        derivedStateOf { indicatorScrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
    }

    // Keyed on actualCount so the index it compares against stays current.
    val isLastPageVisible by remember(actualCount) {
        derivedStateOf {
            indicatorScrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == actualCount - 1
        }
    }

    val isFirstItemVisible by remember {
        derivedStateOf { indicatorScrollState.firstVisibleItemIndex == 0 }
    }

    LaunchedEffect(currentPage) {
        when {
            // The first and last pages jump without animation, so wrapping from the end to the
            // start snaps the row straight to the other end.
            currentPage == 0 || currentPage == actualCount - 1 -> {
                indicatorScrollState.scrollToItem(currentPage)
                return@LaunchedEffect
            }

            currentPage >= lastVisibleItem - 1 -> {
                // With 8 visible items and currentPage 6, the target is 6 - 8 + 3 = 1, so the
                // window spans 1..8 and two dots stay to the right of the active one.
                indicatorScrollState.animateScrollToItem(currentPage - indicatorScrollState.layoutInfo.visibleItemsInfo.size + 3)
            }

            currentPage <= firstVisibleItem + 1 -> {
                // Page 4 scrolls to item 2, putting the active dot third in the window; the
                // coercion stops a negative index near the start.
                indicatorScrollState.animateScrollToItem((currentPage - 2).coerceAtLeast(0))
            }
        }
    }

    // Fits exactly visibleDotCount dots and their gaps; the defaults give 8 * 6 + 7 * 10 = 118 dp.
    LazyRow(
        modifier = modifier.width(dotSize * visibleDotCount + spacing * (visibleDotCount - 1)),
        state = indicatorScrollState,
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(count = actualCount, key = { it.toString() }) { index ->
            val color = if (currentPage == index) activeColor else inactiveColor

            // Dots in the middle of the visible window are full size, dots near the edges shrink
            val calculatedSize =
                when {
                    index >= firstVisibleItem + 2 && index <= lastVisibleItem - 2 -> 1f
                    // When the list end is in view, the last two dots stay full size instead of
                    // shrinking; the next case does the same at the start.
                    isLastPageVisible && index in (lastVisibleItem - 1)..lastVisibleItem -> 1f
                    isFirstItemVisible && index in 0..1 -> 1f
                    // The second and second-to-last visible dots get two thirds of full size, and
                    // the outermost dots get one third.
                    index in listOf(firstVisibleItem + 1, lastVisibleItem - 1) -> 0.6666667f
                    else -> 0.33333334f
                }

            val size by animateFloatAsState(targetValue = calculatedSize, label = "DotSizeAnimation")

            Box(
                modifier = Modifier
                    .graphicsLayer {
                        // Scaling in the graphics layer changes only drawing, so each dot keeps
                        // its dotSize layout slot and the spacing does not shift.
                        scaleX = size
                        scaleY = size
                    }
                    .background(color, shape)
                    .size(dotSize)
            )
        }
    }
}
