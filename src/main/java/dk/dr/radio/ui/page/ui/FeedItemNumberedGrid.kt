/*
 * Draws a titled, horizontally scrolling grid of ranked spots with a fixed number of rows: three
 * on tablets, four otherwise, capped by the item count. Each spot reports its measured height, and
 * the grid grows to fit the tallest one. Item width follows the screen width minus the paddings
 * and spacing, so the next column peeks in from the edge. When the set of item ids changes, the
 * grid scrolls back to the first item, and flings snap to the start of an item.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.SpotAsyncImage
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.page.model.NumberedGridSpotItem
import dk.dr.radio.ui.page.model.NumberedGridSpotRow

import kotlin.math.min

/**
 * Starting value for the measured item height, and the size requested for each spot image.
 */
private val spotMinHeight = 80.dp

@Composable
fun FeedItemNumberedGrid(
    row: NumberedGridSpotRow,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState()
) {
    val items = row.items
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeedItemTitle(row.title)
        // Placering, størrelse mv
        val density = LocalDensity.current
        val horizontalSpacing = 28.dp
        val verticalSpacing = 16.dp
        // For example, two items on a phone give min(2, 4) = 2 rows, and an empty list gives 0,
        // which is raised to 1 so GridCells.Fixed gets a positive count.
        val rows = min(items.size, when {
            isTablet() -> 3
            else -> 4
        }).coerceAtLeast(1)
        // Rows is already at most items.size, so this differs only for an empty list: visibleRows
        // is then 0 and the grid height below comes out as 0.
        val visibleRows = min(items.size, rows)
        // Tallest measured item height, used to size the grid
        var itemHeight by remember { mutableStateOf(spotMinHeight) }
        // Four rows at the initial 80dp give 4 × 80 + 3 × 16 = 368dp; the spacing is added only
        // between rows, never after the last one.
        val height = (itemHeight * visibleRows).plus((visibleRows - 1).coerceAtLeast(0) * verticalSpacing)
        val contentEndPadding = 14.dp.plus(10.dp)

        val scrollState = state
        val itemIds = items.map { it.id }
        // Starts out equal to the current ids, so the effect's first run does nothing; a scroll to
        // the start happens only after a later change.
        var previousItemIds by remember { mutableStateOf(itemIds) }

        // Detect when items change and scroll to start
        LaunchedEffect(itemIds) {
            if (previousItemIds != itemIds) {
                // Items have changed, scroll to the first item
                scrollState.scrollToItem(0)
                previousItemIds = itemIds
            }
        }

        val startPadding = horizontalPaddingDp
        // End padding is 24 + 28 = 52dp, which leaves room after the last column.
        val contentPadding =  PaddingValues(start = startPadding, end = contentEndPadding + horizontalSpacing)
        // Shares the grid's state, so flings come to rest with an item aligned to the start.
        val flingBehavior = rememberSnapFlingBehavior(lazyGridState = scrollState, snapPosition = SnapPosition.Start)

        LazyHorizontalGrid(
            rows = GridCells.Fixed(rows),
            modifier = Modifier.height(height),
            state = state,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            verticalArrangement = Arrangement.spacedBy(verticalSpacing),
            flingBehavior = flingBehavior
        ) {
            // Keying by id keeps each item's composition tied to the item when the list is
            // reordered.
            items(
                items = items,
                key = { it.id }
            ) { item ->
                val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                // Width is the screen width minus startPadding, 28dp and 24dp, so a 360dp screen
                // gives 308dp minus startPadding per column.
                NumberedGridSpotItem(
                    item = item,
                    modifier = Modifier
                        .clickable(onClickLabel = item.clickAccessibilityLabel.asText(), onClick = item.onClick)
                        .width(screenWidth - startPadding - horizontalSpacing - contentEndPadding)
                        .onSizeChanged { size ->
                            val measuredHeight = with(density) { size.height.toDp() }
                            // Height only ever grows, so every row takes the tallest item seen so
                            // far and never shrinks back when taller items go away; the height is
                            // converted from pixels to dp with the captured density.
                            if (measuredHeight > itemHeight) {
                                itemHeight = measuredHeight
                            }
                        }
                )
            }
        }
    }
}

@Composable
internal fun NumberedGridSpotItem(
    item: NumberedGridSpotItem,
    modifier: Modifier = Modifier
) {
    // Lays out, in one row, the image (square, as tall as the row), the rank and a text column.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Billede
        SpotAsyncImage(
            image = item.image,
            size = spotMinHeight,
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f)
        )
        // The rank is zero-padded to two characters: 7 becomes "07", while 12 and 123 are shown as
        // they are.
        Text(
            text = item.rank.toString().padStart(2, '0'),
            color = DRTheme.colors.text.primary,
            style = DRTheme.typography.header.M
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The category line is composed only when a category is present; without it, the title
            // stands alone.
            if (item.category != null) {
                Text(
                    text = item.category!!.asText(),
                    color = DRTheme.colors.text.label.primary,
                    style = DRTheme.typography.header.XXXS,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Titles wrap to at most two lines, then end with an ellipsis.
            Text(
                text = item.title.asText(),
                color = DRTheme.colors.text.primary,
                style = DRTheme.typography.header.XS,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
