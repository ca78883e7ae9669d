/*
 * Shows a recent-searches spot row as a full-width column: its title, then one list item per entry
 * with dividers between them. animateContentSize animates height changes, such as when an entry is
 * removed.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.ui.page.model.RecentSearchesSpotRow

@Composable
fun FeedItemRecentSearches(
    spotRow: RecentSearchesSpotRow,
    modifier: Modifier = Modifier,
    onClick: ((String) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // A zero bottom padding places the first entry directly under the title instead of the
        // default 12dp gap.
        FeedItemTitle(
            title = spotRow.title,
            bottomPadding = 0.dp,
            onClick = spotRow.titleClickListener
        )

        spotRow.items.forEachIndexed { index, item ->
            key(item.id) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    FeedItemListItem(item, index, onDelete = onClick)
                    // Dividers go only between entries: with three items, indices 0 and 1 get one
                    // and index 2 does not.
                    if (index < spotRow.items.size - 1) DRHorizontalDivider()
                }
            }
        }

    }
}
