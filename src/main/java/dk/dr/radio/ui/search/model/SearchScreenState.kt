/*
 * Lists the three modes the search screen can be in; SearchExploreUiState.searchScreenState picks
 * one.
 */
package dk.dr.radio.ui.search.model

enum class SearchScreenState {
    EXPLORE,
    SEARCH,
    SEARCH_RESULTS,
}
