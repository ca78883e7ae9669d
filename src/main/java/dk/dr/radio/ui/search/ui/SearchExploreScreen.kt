/*
 * Builds the search tab, which switches between an explore page, a search page and a search
 * results list according to the view model's screen state, beneath a title and an animated search
 * bar. The stateful overload collects the view model's UI state and hands a content lambda to the
 * stateless overload, which lays out the title, the search bar and that content in one column.
 * SearchResultsScreen turns the results state into a loading view, an error view with retry, or a
 * page of result items. Back presses are handled per state: in SEARCH back asks to hide the search
 * bar, and in SEARCH_RESULTS back clears both the query event and the text field.
 */
package dk.dr.radio.ui.search.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems

import dk.dr.radio.R
import dk.dr.radio.ui.component.compose.ErrorState
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.SearchBar
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.horizontalPadding
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.ui.FeedItemPageTitle
import dk.dr.radio.ui.page.ui.PageScreen
import dk.dr.radio.ui.search.SearchExploreViewModel
import dk.dr.radio.ui.search.model.SearchExploreUiState
import dk.dr.radio.ui.search.model.SearchResultsUiState
import dk.dr.radio.ui.search.model.SearchScreenState

@Composable
fun SearchExploreScreen(
    viewModel: SearchExploreViewModel,
    explorePageViewModel: PageComposeViewModel,
    searchPageViewModel: PageComposeViewModel,
    modifier: Modifier = Modifier,
) {
    // Collection only runs while the lifecycle is at least STARTED, and each new state value
    // recomposes everything below that reads it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvents = viewModel.uiEvents
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // Delegates layout to the stateless overload and supplies only the state-dependent body as
    // content.
    SearchExploreScreen(
        uiState = state,
        uiEvents = uiEvents,
        modifier = modifier,
        content = {
            // Read the search screen state itself here, then let AnimatedContent animate the content switch.
            val searchScreenState = state.searchScreenState

            AnimatedContent(
                targetState = searchScreenState,
                transitionSpec = { fadeIn().togetherWith(fadeOut()) },
                label = "SearchExploreScreenStateAnimation"
            ) { targetState ->
                when (targetState) {
                    SearchScreenState.EXPLORE -> {
                        // Navigation requests from the explore page are routed to
                        // viewModel::onDeleteItem, the same handler the search page uses.
                        PageScreen(
                            viewModel = explorePageViewModel,
                            modifier = Modifier.fillMaxSize(),
                            onNavigate = viewModel::onDeleteItem
                        )
                    }
                    SearchScreenState.SEARCH -> {
                        // Each branch remembers its own list state inside AnimatedContent, so
                        // scroll position is not shared between the search page and the results,
                        // and it is lost when the branch leaves composition.
                        val searchLazyListState = rememberLazyListState()
                        // Hide the keyboard as soon as the list starts scrolling.
                        LaunchedEffect(searchLazyListState.isScrollInProgress) {
                            if (searchLazyListState.isScrollInProgress) keyboardController?.hide()
                        }
                        // Only registered while the SEARCH branch is composed, so a back press
                        // here closes the search bar instead of leaving the screen.
                        BackHandler(onBack = { uiEvents.onSearchBarToggled(show = false) })
                        PageScreen(
                            viewModel = searchPageViewModel,
                            modifier = Modifier.fillMaxSize(),
                            lazyListState = searchLazyListState,
                            onNavigate = viewModel::onDeleteItem
                        )
                    }
                    SearchScreenState.SEARCH_RESULTS -> {
                        val searchLazyListState = rememberLazyListState()
                        // Keyed on isScrollInProgress, so the effect reruns both when scrolling
                        // starts and when it stops; the check hides the keyboard only on the
                        // start.
                        LaunchedEffect(searchLazyListState.isScrollInProgress) {
                            if (searchLazyListState.isScrollInProgress) keyboardController?.hide()
                        }
                        // Back clears the query in two places: the view model is told first, then
                        // the text field state itself is emptied.
                        BackHandler {
                            uiEvents.onSearchQueryCleared()
                            state.searchQueryState.clearText()
                        }
                        SearchResultsScreen(
                            state = state,
                            uiEvents = uiEvents,
                            modifier = Modifier.fillMaxSize(),
                            listState = searchLazyListState
                        )
                    }
                }
            }
        }
    )
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun SearchExploreScreen(
    uiState: SearchExploreUiState,
    uiEvents: SearchExploreViewModel.UiEvents,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Holds the toggle value seen at the previous change; it starts equal to the current value so
    // the first composition never counts as a fresh open.
    var wasSearchBarToggled by remember { mutableStateOf(uiState.isSearchBarToggled) }
    // True only when the search bar has just been opened, until the effect below records the new state.
    val expandedOrCollapsedSearch = remember(uiState.isSearchBarToggled) {
        // For example, a previous value of false and a current value of true yields true, which
        // opens the keyboard; true to false or any unchanged value yields false.
        !wasSearchBarToggled && uiState.isSearchBarToggled
    }

    // Runs after the composition that saw the change, so the comparison above still used the old
    // value before this write.
    LaunchedEffect(uiState.isSearchBarToggled) {
        wasSearchBarToggled = uiState.isSearchBarToggled
    }

    Column(
        modifier = modifier.statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeedItemPageTitle(
            title = stringResource(R.string.search_label),
            modifier = Modifier.padding(top = 8.dp, bottom = 12.dp)
        )

        // Provides the shared transition scope that is passed to SearchBar together with the
        // AnimatedContent scope, so the collapsed and expanded bars can share elements while
        // switching.
        SharedTransitionLayout {
            // The target is a pair, so a change in either the newly-opened flag or the toggle
            // triggers a 500 ms fade; a collapsed bar gets a null query state and showKeyboard is
            // true only for a freshly opened bar.
            AnimatedContent(
                targetState = Pair(expandedOrCollapsedSearch, uiState.isSearchBarToggled),
                transitionSpec = {
                    val animationSpec = tween<Float>(500)
                    fadeIn(animationSpec = animationSpec).togetherWith(fadeOut(animationSpec = animationSpec))
                },
                label = "SearchBarAnimation"
            ) { (isNewlyToggled, isSearchBarToggled) ->
                SearchBar(
                    state = if (isSearchBarToggled) uiState.searchQueryState else null,
                    searchPlaceholder = stringResource(R.string.search_bar_hint),
                    onClearSearchQuery = uiEvents::onSearchQueryCleared,
                    modifier = Modifier.horizontalPadding(),
                    onSearchBarToggled = { uiEvents.onSearchBarToggled(it) },
                    showKeyboard = isNewlyToggled,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this@AnimatedContent,
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))

        // The caller's content fills the rest of the column below the 16 dp spacer.
        content()
    }
}

/**
 * Picks a view from the results state alone; the loading and error branches ignore listState.
 */
@Composable
private fun SearchResultsScreen(
    state: SearchExploreUiState,
    uiEvents: SearchExploreViewModel.UiEvents,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
) {
    val searchResultsState = state.searchResults
    when (searchResultsState) {
        SearchResultsUiState.Loading -> {
            LoadingScreen(
                modifier = modifier
            )
        }
        SearchResultsUiState.Error -> {
            Box(
                modifier = modifier,
                contentAlignment = Alignment.TopCenter
            ) {
                // The retry button sends onRetrySearchResults to the view model, and its label is
                // uppercased at display time.
                ErrorState(
                    title = stringResource(R.string.error_title_generic),
                    description = stringResource(R.string.error_message_generic),
                    primaryButtonText = stringResource(R.string.error_button_try_again).uppercase(),
                    onPrimaryButtonClick = uiEvents::onRetrySearchResults,
                    modifier = Modifier.horizontalPadding().padding(top = 30.dp),
                )
            }
        }
        is SearchResultsUiState.Success -> {
            // A null results list is treated as empty; each element is a flow collected into its
            // current value, so three flows give a list of three items that recomposes whenever
            // any of them emits.
            val results = (searchResultsState.results ?: emptyList()).map { podcastFlow ->
                podcastFlow.collectAsStateWithLifecycle().value
            }
            // The extended episode list, its title and its empty text are all null when
            // episodeListUiState is null, so PageScreen gets only the collected result items.
            PageScreen(
                items = results,
                uiEvents = uiEvents,
                modifier = modifier,
                lazyListState = listState,
                extendedListPagingItems = state.episodeListUiState?.pagingData?.collectAsLazyPagingItems(),
                extendedListTitle = state.episodeListUiState?.title?.asText(),
                emptyText = state.episodeListUiState?.emptyStateText?.asText(),
            )
        }
    }
}
