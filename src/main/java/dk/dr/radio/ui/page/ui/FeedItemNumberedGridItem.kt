/*
 * Renders one numbered grid spot inside a lazy grid, giving it a column width derived from the
 * window width and paddings, and making all spots share one minimum height. Every invocation reads
 * and may raise the same highestSpot state, so an item measured taller than the current minimum
 * lifts the minimum for all items that read it. Accessibility semantics are replaced by the item's
 * description, and focus order follows its rank.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.isTablet
import dk.dr.radio.ui.page.model.NumberedGridSpotItem

/**
 * highestSpot is shared by all items and is only ever raised here, never lowered.
 */
internal class FeedItemNumberedGridItem(
    private val items: List<NumberedGridSpotItem>,
    private val density: Density,
    private val horizontalPaddingDp: Dp,
    private val horizontalPadding: Dp,
    private val extraEndPadding: Dp,
    private val highestSpot: MutableState<Dp>,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // i must be a valid index into items, or the list access throws.
        val item = items[i]
        val windowSize = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }
        // On tablets two columns split the space left after padding, with horizontalPadding
        // counted twice; for example, a 800dp window with 16dp, 16dp and 8dp paddings gives
        // (800-16-32-8)/2 = 372dp, while a phone gives 800-16-16-8 = 760dp.
        val columnWidth = if (isTablet()) {
            (windowSize - horizontalPaddingDp - horizontalPadding * 2 - extraEndPadding) / 2f
        } else {
            windowSize - horizontalPaddingDp - horizontalPadding - extraEndPadding
        }
        val contentDescription = item.contentDescription.asText()
        with(scope) {
            NumberedGridSpotItem(
                item,
                Modifier
                    .clickable(
                        onClickLabel = item.clickAccessibilityLabel.asText(),
                        onClick = { item.onClick() },
                    )
                    .animateItem(placementSpec = null)
                    // Raise the shared minimum height when this item is measured taller
                    .onSizeChanged { size ->
                        val height = with(density) { size.height.toDp() }
                        // The 2dp margin keeps near-equal measurements from rewriting the state;
                        // with 100dp stored, 101.5dp leaves it unchanged while 103dp raises it to
                        // 103dp.
                        if (highestSpot.value + 2.dp < height) {
                            highestSpot.value = height
                        }
                    }
                    .heightIn(min = highestSpot.value)
                    .height(IntrinsicSize.Min)
                    .width(columnWidth)
                    .clearAndSetSemantics {
                        this.contentDescription = contentDescription
                        traversalIndex = item.rank.toFloat()
                    },
            )
        }
    }
}
