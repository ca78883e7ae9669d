/*
 * Renders a titled horizontal row whose entries come from a Paging flow, or a fixed empty-state
 * message when the row supplies one. The refresh and append load states decide whether the row
 * shows entries, a trailing loading cell or a trailing error cell with retry and report buttons.
 * Each measured entry height feeds a remembered minimum height, so the row keeps its height when
 * entries give way to the smaller loading or error cell.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import dk.dr.radio.R
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.page.model.PageableSpotRow

/**
 * A [FeedItem] e.g a row, that has title and a list of items and the list can load and display more data, using
 * [PageableSpotRow.pagingData]
 */
@Composable
fun FeedItemPageableSpotRow(
    spotRow: PageableSpotRow,
    modifier: Modifier = Modifier,
    largeImage: Boolean = false,
    secondaryStyle: Boolean = false,
    state: LazyListState = rememberLazyListState(),
) {
    // Collecting here ties the row to the Paging load states; each change to the items or
    // loadState recomposes this composable and re-evaluates the branches below.
    val items = spotRow.pagingData.collectAsLazyPagingItems()
    val emptyStateText = spotRow.emptyStateText

    Column(modifier = modifier.fillMaxWidth()) {
        // The title is not clickable while the empty state is shown, so a row with nothing to list
        // offers no navigation from its title.
        FeedItemTitle(
            title = spotRow.title.asText(),
            onClick = if (emptyStateText != null) null else spotRow.titleClickListener,
        )

        val density = LocalDensity.current
        // grows to the tallest item measured so far
        var rowHeight by remember { mutableStateOf(0.dp) }
        // One square image size, chosen by largeImage, sizes the loading cell and makes the error
        // cell 32dp wider than that square.
        val squareImageDimension =
            dimensionResource(
                id = if (largeImage) {
                    R.dimen.scalable_square_image_size__large
                } else {
                    R.dimen.scalable_square_image_size__small
                },
            )

        // A non-null empty-state text takes precedence over the paging data: the LazyRow, its
        // loading cell and its error cell are not composed at all.
        if (emptyStateText != null) {
            EmptyState(
                description = emptyStateText.asText(),
                modifier = Modifier.horizontalPadding(),
                textAlign = TextAlign.Start,
            )
        } else {
            LazyRow(
                modifier = Modifier.heightIn(min = rowHeight),
                state = state,
                contentPadding = horizontalPaddingValues,
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                val refresh = items.loadState.refresh
                // During a refresh the existing entries are dropped so only the loading cell
                // shows; with zero items after loading, only an error cell or nothing remains.
                if (refresh !is LoadState.Loading && items.itemCount > 0) {
                    items(items.itemCount, key = items.itemKey { it.id }) { index ->
                        val item = items[index]!!
                        FeedItemSmallSpotItem(
                            item = item,
                            isLarge = largeImage,
                            isRecentPlaying = secondaryStyle,
                            index = index,
                            modifier = Modifier
                                .animateItem()
                                .onSizeChanged { size ->
                                    val heightDp = with(density) { size.height.toDp() }
                                    // The height only grows: with entries measuring 120dp and then
                                    // 140dp, rowHeight becomes 140dp and stays there even after a
                                    // refresh removes them.
                                    if (rowHeight < heightDp) {
                                        rowHeight = heightDp
                                    }
                                },
                        )
                    }
                }

                // While refreshing or appending show a loading item, otherwise show the error state if loading failed
                val isStillLoadingOrRefreshing = refresh is LoadState.Loading ||
                    items.loadState.append is LoadState.Loading
                val hasError = items.loadState.refresh is LoadState.Error ||
                    items.loadState.append is LoadState.Error
                // Loading wins over error: if refresh has failed but an append is still loading,
                // the loading cell is shown and the error cell waits until loading stops.
                if (!isStillLoadingOrRefreshing) {
                    if (hasError) {
                        // Retry asks the paging items to retry the failed load, and the fixed key
                        // lets animateItem animate this cell in and out as one item.
                        item(key = "error") {
                            ErrorState(
                                title = stringResource(id = R.string.error_title_generic),
                                description = stringResource(id = R.string.error_body_cant_fetch_content),
                                primaryButtonText = stringResource(id = R.string.error_button_try_again)
                                    .uppercase(),
                                onPrimaryButtonClick = items::retry,
                                modifier = Modifier
                                    .width(32.dp + squareImageDimension)
                                    .animateItem(),
                                secondaryButtonText = stringResource(id = R.string.error_button_report_error)
                                    .uppercase(),
                                onSecondaryButtonClick = spotRow.reportError,
                            )
                        }
                    }
                } else {
                    // Placed after any entries, so during an append it appears at the end of the
                    // row while the next page loads.
                    item(key = "loading") {
                        LoadingItem(
                            modifier = Modifier
                                .size(squareImageDimension)
                                .animateItem(),
                            size = 48.dp,
                        )
                    }
                }
            }
        }
    }
}
