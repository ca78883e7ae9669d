/*
 * Draws one lazy-list row by index. The item is drawn with FeedItem, together with the pager state
 * recorded for that index and the teaser player, which is passed only when the index equals
 * currentIndexWithTeaser. The row is then wrapped according to its position. A first row that is
 * not a hero starts below the status bar. The last spot row is padded to fill availableEmptySpace.
 * Every other row gets the standard row spacing below it.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.utils.DimensionSubcomposeLayout
import dk.dr.radio.ui.page.model.BaseSpotRow

class PageColumnListItems(
    private val items: List<Any?>,
    private val spotItems: List<*>,
    private val availableEmptySpace: Dp,
    private val isFirstItemHero: Boolean,
    private val pagerStates: List<Pair<Int, PagerState>>,
    private val teaserPlayer: Player?,
    private val onDeleteItem: (String) -> Unit,
    private val currentIndexWithTeaser: MutableState<Int?>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Casting throws ClassCastException if the item at this index is not a BaseSpotRow.
        val item = items[index] as BaseSpotRow
        val content = @Composable {
            // Only the row at currentIndexWithTeaser gets the player. pagerStates supplies the
            // first entry whose index matches, or null if none does.
            FeedItem(
                item,
                Modifier.animateItem(placementSpec = null).fillMaxWidth().background(DRTheme.colors.background.primary),
                onDeleteItem,
                pagerStates.firstOrNull { (idx, _) -> idx == index }?.second,
                if (index == currentIndexWithTeaser.value) teaserPlayer else null,
            )
        }
        when {
            // The last row is padded so that the list fills the remaining empty space
            index == spotItems.lastIndex && availableEmptySpace > 0.dp -> DimensionSubcomposeLayout(
                mainContent = {
                    Column {
                        // This builds the same column that is drawn below, including the status
                        // bar spacer, so the size handed to the content lambda matches the drawn
                        // row.
                        if (index == 0 && !isFirstItemHero) Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                        content()
                    }
                },
            ) { size ->
                Column {
                    if (index == 0 && !isFirstItemHero) Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                    content()
                    // The padding is the leftover space. For example, 600dp available and a 250dp
                    // row leave a 350dp spacer.
                    Spacer(Modifier.height(availableEmptySpace - size.height))
                }
            }

            // When availableEmptySpace is not positive, a last row that is also first lands in
            // this branch or the next one.
            index == 0 && !isFirstItemHero -> Column {
                Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
                content()
                Spacer(Modifier.height(PageScreenDefaults.rowSpacing))
            }

            else -> Column {
                // This branch covers every row after the first that is not the padded last row.
                content()
                Spacer(Modifier.height(PageScreenDefaults.rowSpacing))
            }
        }
    }
}
