/*
 * Adds one lazy list item per spot row, drawn as a feed item followed by a row spacer. When empty
 * space is given, the last row gets an extra spacer so that its total height reaches that space.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.utils.DimensionSubcomposeLayout
import dk.dr.radio.ui.page.model.BaseSpotRow

internal fun LazyListScope.lazyFeedColumn(
    spotRows: List<BaseSpotRow>,
    availableEmptySpace: Dp = 0.dp,
) {
    // Content types let the list reuse compositions only between rows of the same kind.
    items(
        count = spotRows.size,
        contentType = { index -> spotRows[index].contentType },
    ) { index ->
        val spotRow = spotRows[index]

        // This is kept as a lambda so the last-row path can both pass it to the layout and draw it
        // inside the column.
        val feedItem = @Composable {
            FeedItem(
                row = spotRow,
                modifier = Modifier
                    .background(DRTheme.colors.background.primary)
                    .animateItem(placementSpec = null), // Kun fade ind/ud, ingen placeringsanimation
            )
            Spacer(modifier = Modifier.height(PageScreenDefaults.rowSpacing))
        }

        // Every row but the last, and the last row when no positive space is given, is drawn
        // without filler.
        if (index == spotRows.lastIndex && availableEmptySpace > 0.dp) {
            DimensionSubcomposeLayout(mainContent = feedItem) { size ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    feedItem()
                    // For example, 600dp of space, a 200dp measured height and 16dp of spacing
                    // give a 384dp filler.
                    Spacer(modifier = Modifier.height(
                            availableEmptySpace - size.height - PageScreenDefaults.rowSpacing,
                        ),
                    )
                }
            }
        } else {
            feedItem()
        }
    }
}
