/*
 * Bundles the search and explore screen's query field, search-bar toggle, search results and
 * optional episode list, and derives from the query and toggle which screen mode to show.
 */
package dk.dr.radio.ui.search.model

import androidx.compose.foundation.text.input.TextFieldState

data class SearchExploreUiState(
    val searchQueryState: TextFieldState,
    val isSearchBarToggled: Boolean,
    val searchResults: SearchResultsUiState,
    val episodeListUiState: EpisodeListUiState?,
) {

    val searchScreenState: SearchScreenState
        get() = when {
            searchQueryState.text.isNotEmpty() -> SearchScreenState.SEARCH_RESULTS
            isSearchBarToggled -> SearchScreenState.SEARCH
            else -> SearchScreenState.EXPLORE
        }

    companion object {
        val EMPTY = SearchExploreUiState(
            searchQueryState = TextFieldState(),
            isSearchBarToggled = false,
            searchResults = SearchResultsUiState.Loading,
            episodeListUiState = null,
        )
    }
}
