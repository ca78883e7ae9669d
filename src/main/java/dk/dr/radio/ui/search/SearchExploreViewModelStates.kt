package dk.dr.radio.ui.search

import dk.dr.radio.ui.search.model.SearchExploreUiState
import dk.dr.radio.ui.search.model.SearchScreenState

/**
 * Internal helper functions for SearchExploreViewModel.
 */

// =============================================================================
// State Helpers
// =============================================================================

/**
 * Pairs the search screen states of two UI states.
 */
internal suspend fun searchScreenStates(
    previous: SearchExploreUiState,
    current: SearchExploreUiState
): Pair<SearchScreenState, SearchScreenState> {
    // The pair keeps argument order: the previous screen state first, then the current one.
    return previous.searchScreenState to current.searchScreenState
}
