/*
 * Episode search screen for a series. It collects a paged flow of EpisodeCell results and shows a
 * SearchBar bound to the caller's TextFieldState. Below the bar it switches between an error view,
 * an empty-result view and a scrolling list, based on the paging load state. Every navigation and
 * playback action goes up through the callback parameters; the screen itself only remembers the
 * list state and reads the keyboard controller. Both system back and the navigation icon call
 * onSearchBarToggled(false).
 */
package dk.dr.radio.ui.series.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRSimpleScaffold
import dk.dr.radio.ui.component.compose.EmptyState
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.SearchBar
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.model.EpisodeCell

import java.util.Locale

import kotlinx.coroutines.flow.Flow

/**
 * The two scope parameters default to null and are only forwarded to SearchBar.
 */
@Composable
fun SeriesSearchScreen(
    query: TextFieldState,
    onSearchBarToggled: (shouldSearching: Boolean) -> Unit,
    onEpisodePlayClicked: (id: String) -> Unit,
    onEpisodeActionSheetToggled: (episode: EpisodeCell) -> Unit,
    onEpisodeClicked: (episode: EpisodeCell, seriesTitle: String?, episodeIndex: Int) -> Unit,
    onReportError: () -> Unit,
    episodePagingFlow: Flow<PagingData<EpisodeCell>>,
    modifier: Modifier = Modifier,
    sharedTransitionScope: SharedTransitionScope? = null,
    animatedVisibilityScope: AnimatedVisibilityScope? = null,
) {

    // System back is consumed here and turned into a request to close the search, the same request
    // the navigation icon sends.
    BackHandler {
        onSearchBarToggled(false)
    }

    ChangeStatusBarTheme()
    // The itemCount, loadState and retry of these lazy items drive the state choice and both retry
    // buttons below.
    val episodes = episodePagingFlow.collectAsLazyPagingItems()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered above AnimatedContent, so the same state object is reused when the list leaves
    // and re-enters composition. The keyboard effect also reads it.
    val listState = rememberLazyListState()
    // Hide the keyboard once the result list starts scrolling.
    LaunchedEffect(listState.isScrollInProgress) {
        // The effect restarts on every flip of the key, but only the change to true hides the
        // keyboard. With no keyboard controller, nothing happens.
        if (listState.isScrollInProgress) {
            keyboardController?.hide()
        }
    }
    DRSimpleScaffold(
        topBarTitle = "",
        modifier = modifier
            .fillMaxSize()
            .background(DRTheme.colors.background.primary),
        onNavigationIconClicked = { onSearchBarToggled(false) },
    ) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SearchBar(
                state = query,
                onSearchBarToggled = onSearchBarToggled,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(DRTheme.colors.background.primary)
                    .padding(bottom = 16.dp)
                    .horizontalPadding()
                    .zIndex(1f),
                searchPlaceholder = stringResource(R.string.series_search_bar_hint),
                sharedTransitionScope = sharedTransitionScope,
                animatedVisibilityScope = animatedVisibilityScope,
            )
            // Empty needs a non-blank query, zero items and no refresh or append in flight. For
            // query "jazz", 0 items and refresh NotLoading, this is true. A query of "  " gives
            // false, so the list branch shows. While refresh is Loading with 0 items, the flag
            // stays false and the empty message does not flash.
            val isEmpty = query.text.isNotBlank() && episodes.itemCount == 0 && episodes.loadState.refresh !is LoadState.Loading && episodes.loadState.append !is LoadState.Loading
            // Only refresh failures replace the content; append failures leave the list in place.
            val isError = episodes.loadState.refresh is LoadState.Error
            // The pair is the target state, so a change in either flag animates. The lambda
            // destructures the pair it is given, so outgoing content keeps its own flags during
            // the transition.
            AnimatedContent(Pair(isEmpty, isError), label = "ContentAnimation") { (isEmpty, isError) ->
                when {
                    // Error is checked first because both flags can be true at once, for example
                    // after a failed refresh that left 0 items.
                    isError -> {
                        // Button labels are uppercased with Locale.ROOT so the casing does not
                        // depend on the device locale.
                        ErrorState(
                            title = stringResource(R.string.error_title_generic),
                            description = stringResource(R.string.error_message_generic),
                            primaryButtonText = stringResource(R.string.error_button_try_again).uppercase(Locale.ROOT),
                            onPrimaryButtonClick = episodes::retry,
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.95f)
                                .padding(horizontal = 30.dp),
                            secondaryButtonText = stringResource(R.string.error_button_report_error)
                                .uppercase(Locale.ROOT),
                            onSecondaryButtonClick = onReportError,
                        )
                    }

                    isEmpty -> {
                        EmptyState(
                            description = stringResource(R.string.search_item_header_empty_result_message),
                            modifier = Modifier
                                .fillMaxWidth()
                                .fillMaxHeight(0.8f)
                                .padding(horizontal = 30.dp),
                            title = stringResource(R.string.search_item_header_empty_result_label),
                        )
                    }

                    else -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                        ) {
                            // A null contentTitle is passed, and the list gets the same retry and
                            // report callbacks as the error view.
                            lazyEpisodePagingItems(
                                episodePagingData = episodes,
                                contentTitle = null,
                                onEpisodePlayClicked = onEpisodePlayClicked,
                                onEpisodeActionSheetToggled = onEpisodeActionSheetToggled,
                                onEpisodeClicked = onEpisodeClicked,
                                onReportError = onReportError,
                                onRetry = episodes::retry,
                            )
                        }
                    }
                }
            }
        }
    }
}
