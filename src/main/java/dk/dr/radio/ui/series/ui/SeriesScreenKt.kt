package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import dk.dr.radio.R
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.page.ui.lazyFeedColumn
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState

private fun androidx.compose.foundation.lazy.LazyListScope.buildSeriesContent(
    scope: BoxWithConstraintsScope,
    ready: SeriesUiState.SeriesReady,
    items: LazyPagingItems<EpisodeRowUiModel>,
    events: SeriesScreenViewModel.SeriesUiEvents,
    topBarHeight: MutableState<Dp>,
    bottomBarHeight: MutableState<Dp>,
) {
    // Height left for content between the top and bottom bars
    val contentHeight = scope.maxHeight - (topBarHeight.value + bottomBarHeight.value)

    // Tab 0 shows the paged episodes, optionally followed by extra rows. Any other tab shows only
    // the extra rows, and shows nothing when there are none.
    if (ready.selectedTabIndex == 0) {
        // Null when no group is selected or when the selected id matches no group.
        val selectedTitle = ready.selectedGroupId
            ?.let { id -> ready.groups.find { it.groupId == id }?.title }
        lazyEpisodePagingItems(
            items = items,
            episodesForSeriesTitle = selectedTitle,
            onAutoDownload = events::onFirst,
            onFavorite = events::onSecond,
            onArtworkClick = events::onThird,
            onProgramCardClick = events::onFourth,
            emptyStateContent = {
                EmptyState(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .padding(horizontal = 30.dp)
                        .padding(top = 48.dp, bottom = 31.dp),
                    header = stringResource(R.string.series_list_not_played_empty_state_header),
                    body = stringResource(R.string.series_list_empty_state_description),
                    buttonText = stringResource(R.string.series_list_empty_state_button_text),
                    onButtonClick = { events.onFirst() },
                )
            },
            availableHeight = contentHeight,
        )
        // A null list and an empty list both skip the divider and the extra rows.
        if (ready.extraContentRows != null) {
            // Extra rows wait until paging has reached its end, so they never appear above
            // episodes that are still loading.
            val noAppendPending = items.loadState.append.endOfPaginationReached
            if (ready.extraContentRows.isNotEmpty() && noAppendPending) {
                item {
                    ComposeFeedDivider()
                }
                lazyFeedColumn(ready.extraContentRows)
            }
        }
    } else if (ready.extraContentRows?.isNotEmpty() == true) {
        val extraRows = ready.extraContentRows
        item {
            Spacer(modifier = Modifier.height(24.dp))
        }
        // Subtracts the 24dp spacer above so the two add up to contentHeight; with 664dp of
        // content, startPadding is 640dp.
        lazyFeedColumn(
            rows = extraRows,
            startPadding = contentHeight - 24.dp,
        )
    }
}
