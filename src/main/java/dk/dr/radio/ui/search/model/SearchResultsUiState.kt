/*
 * Models search results as loading, an error, or a success carrying an optional list of row state
 * flows.
 */
package dk.dr.radio.ui.search.model

import dk.dr.radio.ui.page.model.BaseSpotRow
import kotlinx.coroutines.flow.StateFlow

sealed class SearchResultsUiState {
    object Loading : SearchResultsUiState()

    data class Success(
        val results: List<StateFlow<BaseSpotRow>>?,
    ) : SearchResultsUiState()

    object Error : SearchResultsUiState()
}
