/*
 * Hosts a Compose screen that switches between explore, search and search-results states, backed
 * by one SearchExploreViewModel and two separately qualified PageComposeViewModel instances, one
 * for the explore page and one for the search page. In onCreate it watches the activity-scoped
 * navigation bar: leaving the search tab asks the view model to track a cancelled search, and
 * reselecting it toggles the search bar. Changes of screen state or query text record a new screen
 * view. Teaser mute/stop calls and the ready-to-react hooks are forwarded to both page view
 * models.
 */
package dk.dr.radio.ui.search

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dk.dr.radio.R
import dk.dr.radio.core.navigation.NavigationBarViewModel
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.tracking.SegmentTracker.ScreenType
import dk.dr.radio.core.util.compose.contentView
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.PageFragment
import dk.dr.radio.ui.search.model.SearchExploreUiState
import dk.dr.radio.ui.search.model.SearchScreenState
import dk.dr.radio.ui.search.ui.SearchExploreScreen
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class SearchExploreFragment : PageFragment() {
    private val args by navArgs<SearchExploreFragmentArgs>()

    /**
     * The navigation args are passed as Koin parameters, so the view model receives them when it
     * is created.
     */
    override val viewModel by viewModel<SearchExploreViewModel> {
        parametersOf(args)
    }
    /**
     * Both are the same type and are told apart only by these qualifiers; every forwarding method
     * below calls both.
     */
    private val explorePageViewModel by viewModel<PageComposeViewModel>(named("explore"))
    private val searchPageViewModel by viewModel<PageComposeViewModel>(named("search"))
    private val navigationBarViewModel: NavigationBarViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected on the fragment's lifecycleScope, not the view's, so these run from onCreate
        // until the fragment is destroyed.
        navigationBarViewModel.selectedTabId
            .onEach { selectedTab ->
                if (selectedTab == null || selectedTab != R.id.navigation_item_search) {
                    viewModel.trackSearchCancelledIfNeeded()
                }
            }
            .launchIn(lifecycleScope)
        navigationBarViewModel.reselectedTabId
            .filter { reselectedTab ->
                reselectedTab != null && reselectedTab == R.id.navigation_item_search
            }
            .onEach {
                // True only when the nav controller currently shows the destination whose id
                // matches the search tab; any other destination passes false.
                val validCurrentDestination = findNavController().currentDestination != null &&
                        findNavController().currentDestination?.id == R.id.navigation_item_search
                if (validCurrentDestination) {
                    viewModel.uiEvents.onSearchBarToggled(true)
                } else {
                    viewModel.uiEvents.onSearchBarToggled(false)
                }
                // Clears the reselection once it is handled, so the next reselection starts from a
                // cleared value.
                navigationBarViewModel.resetReselectedTabId()
            }
            .launchIn(lifecycleScope)
        viewModel.uiState
            .distinctUntilChangedBy {
                // Emits only when the screen state or query text differs from the previous pair.
                // For example, typing "a" then "ab" in SEARCH_RESULTS emits twice, while other
                // state changes emit nothing. drop(1) skips the value present at subscription,
                // which the trackScreenViewed() override covers instead.
                it.searchScreenState to it.searchQueryState.text
            }
            .drop(1)
            .onEach { uiState ->
                trackScreenViewed(uiState, null)
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView? = contentView {
        SearchExploreScreen(
            viewModel,
            explorePageViewModel,
            searchPageViewModel,
            modifier = Modifier
                .background(DRTheme.colors.background.primary)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops teasers on the page being left. Leaving SEARCH_RESULTS stops neither page here.
        viewModel.setupScreenStateListener { previousScreenState, newScreenState ->
            if (previousScreenState != newScreenState) {
                if (previousScreenState == SearchScreenState.EXPLORE) {
                    explorePageViewModel.stopTeasers()
                } else if (previousScreenState == SearchScreenState.SEARCH) {
                    searchPageViewModel.stopTeasers()
                }
            }
        }
    }

    override fun muteTeasers() {
        explorePageViewModel.muteTeasers()
        searchPageViewModel.muteTeasers()
    }

    override fun stopTeasers() {
        explorePageViewModel.stopTeasers()
        searchPageViewModel.stopTeasers()
    }

    override fun trackScreenViewed() {
        // This is the only path that passes the deeplink. State-driven tracking passes null.
        trackScreenViewed(viewModel.uiState.value, deeplink)
    }

    private fun trackScreenViewed(
        uiState: SearchExploreUiState,
        deeplink: Uri?,
    ) {
        // Exhaustive over the three states. Only SEARCH_RESULTS carries data, the current query
        // text converted to a String.
        when (uiState.searchScreenState) {
            SearchScreenState.EXPLORE ->
                segmentTracker.trackScreenViewed(
                    ScreenType.ExplorePage,
                    deeplink
                )
            SearchScreenState.SEARCH ->
                segmentTracker.trackScreenViewed(
                    ScreenType.SearchPage,
                    deeplink
                )
            SearchScreenState.SEARCH_RESULTS ->
                segmentTracker.trackScreenViewed(
                    ScreenType.SearchResults(uiState.searchQueryState.text.toString()),
                    deeplink
                )
        }
    }

    /**
     * The base class reacts first, then each page view model reacts to its own actions.
     */
    override fun onReadyToReactToOnEachCreateActions() {
        super.onReadyToReactToOnEachCreateActions()
        explorePageViewModel.onEachCreateActions.react()
        searchPageViewModel.onEachCreateActions.react()
    }

    override fun onReadyToReactToSingleEventAction() {
        super.onReadyToReactToSingleEventAction()
        explorePageViewModel.singleEventActions.react()
        searchPageViewModel.singleEventActions.react()
    }
}
