package dk.dr.radio.ui.series.ui

import android.os.Build
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import dk.dr.radio.ui.component.compose.LoadingScreen
import dk.dr.radio.ui.component.compose.LocalSearchAnimatedVisibilityScope
import dk.dr.radio.ui.component.compose.LocalSearchSharedTransitionScope
import dk.dr.radio.ui.component.compose.utils.ChangeStatusBarTheme
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem
import kotlinx.coroutines.flow.Flow

@Composable
fun SeriesScreen(
    uiState: SeriesUiState,
    seriesUiEvents: SeriesScreenViewModel.SeriesUiEvents,
    umbrellaUiEvents: SeriesScreenViewModel.UmbrellaUiEvents,
    episodePagingFlow: Flow<PagingData<EpisodeCell>>,
    searchPagingFlow: Flow<PagingData<EpisodeCell>>,
    umbrellaPagingFlow: Flow<PagingData<UmbrellaSeriesItem>>,
    modifier: Modifier = Modifier,
) {
    // Collected once, outside AnimatedContent. Both fading slots and shouldShowMainScreen then
    // read the same LazyPagingItems.
    val episodePagingData = episodePagingFlow.collectAsLazyPagingItems()
    // State and paging arrive as parameters rather than being captured, so a slot fading out keeps
    // drawing the snapshot it was keyed with.
    val content = @Composable { state: SeriesUiState, pagingData: LazyPagingItems<EpisodeCell> ->
        val isMainScreen = shouldShowMainScreen(state, pagingData)
        // SeriesReady still shows the loading screen until shouldShowMainScreen agrees.
        // UmbrellaReady does not depend on it.
        if (state is SeriesUiState.SeriesReady && isMainScreen) {
            MainScreen(state, seriesUiEvents, pagingData, searchPagingFlow, modifier)
        } else if (state is SeriesUiState.UmbrellaReady) {
            UmbrellaMain(state, umbrellaUiEvents, umbrellaPagingFlow, modifier)
        } else {
            ChangeStatusBarTheme()
            LoadingScreen(modifier)
        }
    }
    // The fade runs only above API 28. On API 28 and below, the same content is drawn directly
    // with no transition.
    if (Build.VERSION.SDK_INT > 28) {
        // contentKey reduces each state to main-screen-or-not. The fade runs only when that flips;
        // other changes to uiState or paging update the current slot in place.
        AnimatedContent(
            targetState = uiState to episodePagingData,
            label = "LoadingFade",
            contentKey = { shouldShowMainScreen(it.first, it.second) },
        ) { (state, pagingData) ->
            content(state, pagingData)
        }
    } else {
        content(uiState, episodePagingData)
    }
}

@Composable
private fun MainScreen(
    ready: SeriesUiState.SeriesReady,
    events: SeriesScreenViewModel.SeriesUiEvents,
    pagingData: LazyPagingItems<EpisodeCell>,
    searchFlow: Flow<PagingData<EpisodeCell>>,
    modifier: Modifier = Modifier,
) {
    SharedTransitionLayout {
        AnimatedContent(
            targetState = ready.isSearchBarToggled(),
            transitionSpec = {
                fadeIn(tween(500)) togetherWith fadeOut(tween(500))
            },
            label = "SearchBarAnimation",
        ) { targetState ->
            CompositionLocalProvider(
                LocalSearchSharedTransitionScope provides this@SharedTransitionLayout,
                LocalSearchAnimatedVisibilityScope provides this@AnimatedContent,
            ) {
                if (targetState) {
                    // Each callback is remembered per events instance, so recomposition passes the
                    // same references until events changes.
                    SeriesSearchScreen(
                        searchQuery = ready.searchQuery,
                        onToggle = remember(events) { events::toggleSearchBar },
                        onSearchQueryChange = remember(events) { events::setSearchQuery },
                        onSetSearchQuery = remember(events) { events::setSearchQueryText },
                        onPresentableChange = remember(events) { events::setSearchPresentable },
                        onReload = remember(events) { events::reload },
                        pagingData = searchFlow,
                        modifier = modifier,
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this@AnimatedContent,
                    )
                } else {
                    // This resolves to the four-argument overload, not a recursive call to this
                    // composable.
                    SeriesScreen(
                        ready,
                        events,
                        pagingData,
                        modifier,
                    )
                }
            }
        }
    }
}
