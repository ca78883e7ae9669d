package dk.dr.radio.ui.series.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRTextButton
import dk.dr.radio.ui.component.compose.DRModalBottomSheet
import dk.dr.radio.ui.component.compose.minSheetHeight
import dk.dr.radio.ui.component.compose.utils.horizontalPaddingValues
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.FilterState
import dk.dr.radio.ui.series.model.SeriesUiState

@Composable
fun FilterButton(
    filterString : String,
    onFilterClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    DRTextButton(
        onClick = onFilterClicked,
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // Weight without fill lets the label shrink and ellipsize on one line, so the icon keeps
        // its 24dp in a narrow button.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = filterString,
            color = DRTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = DRTheme.typography.header.XXS.semiBold
        )

        Spacer(modifier = Modifier.width(4.dp))

        // No description, since the text beside the icon already names the button.
        Icon(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.ic_filter_24dp),
            contentDescription = null,
            tint = DRTheme.colors.icon.primary
        )
    }
}

@Composable
fun SeriesScreen(
    viewModel: SeriesScreenViewModel,
    modifier: Modifier = Modifier
) {
    val seriesUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val seriesUiEvents = viewModel.seriesUiEvents
    val umbrellaUiEvents = viewModel.umbrellaUiEvents

    SeriesScreen(
        uiState = seriesUiState,
        events = seriesUiEvents,
        umbrellaEvents = umbrellaUiEvents,
        episodeItems = viewModel.episodeItems,
        searchItems = viewModel.searchItems,
        childrenItems = viewModel.seriesChildrenItems,
        modifier = modifier
    )

    // The sheets are drawn apart from the screen content. Status bar padding keeps the measured
    // height, and so minSheetHeight, below the status bar.
    BoxWithConstraints(
        modifier = Modifier.statusBarsPadding()
    ) {
        val minSheetHeight = this.minSheetHeight
        // A plain local is needed because a delegated property cannot be smart cast to
        // SeriesReady.
        val uiState = seriesUiState

        if (uiState is SeriesUiState.SeriesReady) {
            val isGroupPickerSheetOpen by viewModel.groupPickerSheetOpen.collectAsStateWithLifecycle()
            // The selection is captured each time the sheet opens or closes
            val selectedGroupId = remember(isGroupPickerSheetOpen) { uiState.selectedGroupId }
            if (isGroupPickerSheetOpen) {
                // Leaving partial expansion allowed lets the picker open half height first.
                val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
                // Keyed on the events object so the dismiss lambda keeps its identity across
                // recompositions.
                val onCloseGroupPicker = remember(seriesUiEvents) { { seriesUiEvents.onGroupPickerToggled(false) } }
                DRModalBottomSheet(
                    onDismissRequest = onCloseGroupPicker,
                    sheetState = modalSheetState,
                    content = {
                        val groups = uiState.groups
                        val onGroupSelected = remember(seriesUiEvents, it) { { groupId: String -> seriesUiEvents.onGroupSelected(groupId); it() } }
                        GroupPickerView(
                            groups = groups,
                            selectedGroupId = selectedGroupId,
                            onGroupSelected = onGroupSelected,
                            modifier = Modifier.heightIn(
                                min = minSheetHeight
                            ),
                        )
                    }
                )
            }

            val isFilterSheetOpen by viewModel.filterSheetOpen.collectAsStateWithLifecycle()
            // Like the group selection, these are frozen while the sheet is open. FilterView shows
            // the values from when it opened, even if uiState changes after a pick.
            val selectedFilterType = remember(isFilterSheetOpen) { uiState.selectedFilterType }
            val selectedSortingType = remember(isFilterSheetOpen) { uiState.selectedSortingType }

            if (isFilterSheetOpen) {
                val onCloseFilterSheet = remember(seriesUiEvents) { { seriesUiEvents.onFilterSheetToggled(false) } }
                DRModalBottomSheet(
                    onDismissRequest = onCloseFilterSheet
                ) {
                    val onFilterSelected = remember(seriesUiEvents, it) { { filterType: FilterState.FilterType, sortType: FilterState.SortingType -> seriesUiEvents.onFilterSelected(filterType, sortType); it() } }
                    FilterView(
                        selectedFilterType = selectedFilterType,
                        selectedSortingType = selectedSortingType,
                        filterTypes = uiState.availableFilterTypes,
                        sortingTypes = uiState.availableSortingTypes,
                        onFilterSelected = onFilterSelected,
                        contentPadding = horizontalPaddingValues,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .heightIn(min = minSheetHeight)
                    )
                }
            }
        }
    }
}

/**
 * True only for SeriesReady with something to show: items, a non-ALL filter (so an empty filtered
 * list still shows the screen), or a refresh or append in progress. With zero items, filter ALL
 * and idle loads it returns false.
 */
private fun shouldShowMainScreen(state: SeriesUiState, episodePagingData: LazyPagingItems<EpisodeCell>): Boolean {
    return state is SeriesUiState.SeriesReady && (
            episodePagingData.itemCount != 0
                    || state.selectedFilterType != FilterState.FilterType.ALL
                    || episodePagingData.loadState.refresh is LoadState.Loading
                    || episodePagingData.loadState.append is LoadState.Loading
            )
}
