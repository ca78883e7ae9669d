/*
 * Models a series page's screen states as a closed set: a loading placeholder, a ready state for a
 * single series, and a ready state for an umbrella. The series state carries header data along
 * with tab, group, filter, sorting and search selections. Because the hierarchy is sealed, a when
 * over it can be exhaustive without an else branch.
 */
package dk.dr.radio.ui.series.model

import androidx.compose.foundation.text.input.TextFieldState
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.page.model.BaseSpotRow

sealed class SeriesUiState {
    /**
     * Carries no data, so one shared object stands for every loading moment.
     */
    data object Loading : SeriesUiState()
    /**
     * Holds both the offered choices (available filter and sorting types) and the current pick, so
     * one value is enough to render the options and mark the selected one; the generated copy
     * function lets a single field change while the rest stay the same.
     */
    data class SeriesReady(
        val title: String,
        val umbrellaTitle: String?,
        val description: String,
        val metadata: TextResource,
        val image: BaseSpotItemViewModel.Image?,
        val episodeCountString: TextResource,
        val gradientStart: Int?,
        val accentColor: Int?,
        val nextEpisodeAt: String?,
        val primaryActions: List<ActionButton>,
        val selectedTabIndex: Int,
        val groups: List<SeriesGroup>,
        val selectedGroupId: String?,
        val filterButtonText: TextResource,
        val selectedFilterType: FilterState.FilterType,
        val selectedSortingType: FilterState.SortingType,
        val availableFilterTypes: List<FilterState.FilterType>,
        val availableSortingTypes: List<FilterState.SortingType>,
        val searchQuery: TextFieldState,
        val isSearchBarToggled: Boolean,
        val hasFinishedInitialLoad: Boolean,
        val extraContentRowsTitle: String?,
        val extraContentRows: List<BaseSpotRow>?
    ) : SeriesUiState()

    /**
     * Has a smaller field set than SeriesReady: no tabs, groups, filters or search, and
     * nextSeriesAt in place of nextEpisodeAt.
     */
    data class UmbrellaReady(
        val title: String,
        val metadata: TextResource,
        val description: String,
        val image: BaseSpotItemViewModel.Image?,
        val gradientStart: Int?,
        val nextSeriesAt: String?,
        val primaryActions: List<ActionButton>,
        val extraContentRows: List<BaseSpotRow>?
    ) : SeriesUiState()
}
