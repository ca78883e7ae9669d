/*
 * Dispatches one feed row to the composable that draws its row type, passing on only the arguments
 * each renderer takes: the pager state and player reach the hero and large-spot renderers, and the
 * search callback reaches the recent-searches row. The when checks types in the listed order, so a
 * row matching several branches is drawn by the first one.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.CategoryRow
import dk.dr.radio.ui.page.model.ChannelSpotRow
import dk.dr.radio.ui.page.model.FixedGridSpotRow
import dk.dr.radio.ui.page.model.HeroRow
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.NumberedGridSpotRow
import dk.dr.radio.ui.page.model.PageableSpotRow
import dk.dr.radio.ui.page.model.RecentSearchesSpotRow
import dk.dr.radio.ui.page.model.SpotRow

@Composable
fun FeedItem(
    row: BaseSpotRow?,
    modifier: Modifier = Modifier,
    onSearch: ((query: String) -> Unit)? = null,
    state: PagerState? = null,
    player: Player? = null,
) {
    // A hero row given no pager state calls the overload without a state argument, leaving that
    // renderer to supply its own.
    when (row) {
        is HeroRow -> if (state != null) {
            FeedItemHero(spot = row, modifier = modifier, state = state, player = player)
        } else {
            FeedItemHero(spot = row, modifier = modifier, player = player)
        }

        is FixedGridSpotRow -> FeedItemFixedGrid(spot = row, modifier = modifier)
        is LargeSpot -> FeedItemLargeSpot(spot = row, modifier = modifier, player = player)
        is NumberedGridSpotRow -> FeedItemNumberedGrid(row = row, modifier = modifier)
        is SpotRow -> FeedItemSpotRow(spotRow = row, modifier = modifier)
        is RecentSearchesSpotRow -> FeedItemRecentSearches(spotRow = row, modifier = modifier, onClick = onSearch)
        is PageableSpotRow -> FeedItemPageableSpotRow(spotRow = row, modifier = modifier)
        is ChannelSpotRow -> FeedItemChannelSpotRow(spotRow = row, modifier = modifier)
        is CategoryRow -> FeedItemCategoryRow(spotRow = row, modifier = modifier)
        // A null row draws nothing and takes no space.
        null -> Unit
    }
}
