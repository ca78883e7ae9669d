package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.getColor
import dk.dr.radio.core.ui.compose.DRHorizontalDivider
import dk.dr.radio.core.ui.compose.DRScaffoldTopAppBar
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingItem
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.FilterState
import dk.dr.radio.ui.series.model.SeriesUiState
import java.util.Locale

@Composable
private fun SeriesTopBarContent(
    ready: SeriesUiState.SeriesReady,
    events: SeriesScreenViewModel.SeriesUiEvents,
    fractionState: MutableFloatState,
    topBarFraction: Float
) {
    // Keeps the screen's stored fraction in sync with the top bar
    fractionState.floatValue = topBarFraction

    // The status bar theme flips halfway through the top bar transition and stays fixed while the
    // system is in dark mode.
    ChangeStatusBarTheme(isSystemInDarkTheme() || topBarFraction < 0.5f)

    // At fraction 0 the colours come from getColor(true), and at 1 from the current theme; 0.5
    // gives the midpoint.
    val textColor =
        lerp(getColor(true) { it.text.primary }, DRTheme.colors.text.primary, topBarFraction)
    val navigationIconColor = lerp(
        getColor(true) { it.icon.primary },
        DRTheme.colors.icon.primary,
        topBarFraction
    )

    DRScaffoldTopAppBar(
        title = ready.title,
        onNavigationIconPressed = remember(events) { events::onBackPressed },
        fraction = topBarFraction,
        textColor = textColor,
        navigationIconColor = navigationIconColor
    )
}

private fun SemanticsPropertyReceiver.filterSemantics(
    filterText: String,
    filterType: String,
    events: SeriesScreenViewModel.SeriesUiEvents
) {
    contentDescription = filterText
    onClick(filterType) {
        events.onFilterSheetToggled(true)

        // Returning true reports the accessibility action as handled.
        true
    }
}

/**
 * This resets the filter to ALL but keeps the current sorting.
 */
private fun onFilterAllSelected(events: SeriesScreenViewModel.SeriesUiEvents, ready: SeriesUiState.SeriesReady) =
    events.onFilterSelected(FilterState.FilterType.ALL, ready.selectedSortingType)

fun LazyListScope.lazyEpisodePagingItems(
    episodePagingData: LazyPagingItems<EpisodeCell>,
    contentTitle: String?,
    onEpisodePlayClicked: (String) -> Unit,
    onEpisodeActionSheetToggled: (EpisodeCell) -> Unit,
    onEpisodeClicked: (EpisodeCell, String?, Int) -> Unit,
    onReportError: () -> Unit,
    onRetry: () -> Unit,
    drawDividerAfterLast: Boolean = true,
    // Shows the error item when the initial refresh fails
    showRefreshErrorItem: Boolean = false,
    emptyState: (@Composable LazyItemScope.() -> Unit)? = null,
    availableEmptySpace: Dp = 0.dp
) {
    // Episode rows are built only once the initial refresh has finished, so a reload or a failed
    // refresh replaces the whole list with the loading or error item below.
    if (episodePagingData.loadState.refresh is LoadState.NotLoading) {
        items(
            count = episodePagingData.itemCount,
            key = episodePagingData.itemKey { it.id },
            contentType = episodePagingData.itemContentType {
                "episode"
            },
        ) { index ->
            val episode = episodePagingData[index]!!

            // A null placementSpec keeps the fade in and out but turns off the animation of
            // position changes.
            Column(modifier = Modifier.animateItem(placementSpec = null)) {
                SeriesEpisodeItem(
                    episode = episode,
                    onEpisodePlayClicked = { onEpisodePlayClicked(episode.id) },
                    onOptionsSelected = { onEpisodeActionSheetToggled(episode) },
                    modifier = Modifier
                        .clickable(
                            onClickLabel = stringResource(R.string.accessibility_series_to_episode)
                        ) {
                            onEpisodeClicked(episode, contentTitle, index)
                        }
                )

                // Dividers go between rows; the last row gets one only when drawDividerAfterLast
                // is set.
                if (index < episodePagingData.itemCount - 1 || drawDividerAfterLast) {
                    DRHorizontalDivider()
                }
            }
        }
    }

    when {
        // The branches are exclusive and ordered: loading wins over an error, and an error wins
        // over the empty state, so at most one trailing item is added.
        episodePagingData.loadState.refresh is LoadState.Loading ||
                episodePagingData.loadState.append is LoadState.Loading -> {
            item(key = "loading") {
                val loadingItemHeight = 48.dp
                val additionalOffset = 50.dp

                // With a known empty space, the bottom padding fills what is left, e.g. 300dp -
                // 50dp - 48dp = 202dp, floored at 0dp; with 0dp it falls back to 50dp.
                val remainingSpace =
                    if (availableEmptySpace != 0.dp) {
                        (availableEmptySpace - additionalOffset - loadingItemHeight).coerceAtLeast(
                            0.dp
                        )
                    } else {
                        additionalOffset
                    }

                // Only the initial refresh stretches to fill the space; appending more pages
                // always uses a fixed 50dp below the spinner.
                val bottomSpace =
                    if (episodePagingData.loadState.refresh is LoadState.Loading) remainingSpace else additionalOffset

                LoadingItem(
                    height = loadingItemHeight,
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .horizontalPadding()
                        .padding(
                            start = 0.dp,
                            top = additionalOffset,
                            end = 0.dp,
                            bottom = bottomSpace,
                        )
                )
            }
        }

        (showRefreshErrorItem && episodePagingData.loadState.refresh is LoadState.Error) ||
                episodePagingData.loadState.append is LoadState.Error -> {
            item(key = "error") {
                ErrorState(
                    title = stringResource(id = R.string.error_title_generic),
                    body = stringResource(R.string.error_body_cant_fetch_content),
                    retryButtonLabel = stringResource(id = R.string.error_button_try_again).uppercase(
                        Locale.ROOT
                    ),
                    onRetry = if (episodePagingData.loadState.append is LoadState.Error) {
                        // Append failures retry through the paging source itself; refresh failures
                        // are handed to the caller's onRetry.
                        remember(episodePagingData) { episodePagingData::retry }
                    } else {
                        onRetry
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateItem(placementSpec = null)
                        .horizontalPadding()
                        .padding(vertical = 32.dp, horizontal = 0.dp),
                    reportErrorButtonLabel = stringResource(R.string.error_button_report_error).uppercase(
                        Locale.ROOT
                    ),
                    onReportError = onReportError,
                )
            }
        }

        // This is reached only when nothing is loading and no error item is shown. A failed
        // refresh with showRefreshErrorItem false and no items therefore shows the empty state.
        episodePagingData.itemCount == 0 && emptyState != null -> {
            item(key = "empty_state") { emptyState.invoke(this@item) }
        }
    }
}
