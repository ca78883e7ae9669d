@file:JvmName("SeriesScreenKt")

package dk.dr.radio.ui.series.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.paging.compose.LazyPagingItems

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRScaffold
import dk.dr.radio.ui.component.compose.utils.asText
import dk.dr.radio.ui.component.compose.utils.getHorizontalPaddingDp
import dk.dr.radio.ui.component.compose.utils.isNarrowDevice
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.SeriesUiState

// Content of the series screen's BoxWithConstraints: the scaffold with the top bar,
// the sticky header (tabs, season picker, filter button) and the list content.
@Composable
private fun BoxWithConstraintsScope.SeriesScreenBoxContent(
    modifier: Modifier,
    listState: LazyListState,
    ready: SeriesUiState.SeriesReady,
    pagingItems: LazyPagingItems<*>,
    events: SeriesScreenViewModel.SeriesUiEvents,
    scaleState: MutableFloatState,
    topPaddingState: MutableState<Dp>,
    contentFlag: Boolean,
    contentValue: Long,
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    animationState: State<Boolean>,
    pageIndexState: MutableIntState,
    density: Density,
    stickyHeaderHeightState: MutableState<Dp>,
) {
    DRScaffold(
        modifier
            .fillMaxSize()
            .background(DRTheme.colors.background.primary),
        listState,
        { offset ->
            seriesScreenContent(ready, events, scaleState, offset)
        },
        { paddingValues ->
            updateTopPadding(topPaddingState, paddingValues.calculateTopPadding())
            // The top padding is stored before the main content is composed, and the list content
            // reads the same state.
            DRTheme(true) {
                SeriesScreenMainContent(
                    ready,
                    contentFlag,
                    contentValue,
                    paddingValues,
                    events,
                    sharedTransitionScope,
                    animatedVisibilityScope,
                    animationState,
                    pageIndexState,
                )
            }
        },
        { offsetY ->
            Surface(
                modifier = Modifier
                    // Follows the scaffold's vertical offset for the sticky header
                    .offset { IntOffset(x = 0, y = offsetY) }
                    .zIndex(1f)
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        updateMeasuredHeight(stickyHeaderHeightState, with(density) { size.height.toDp() })
                    },
                color = DRTheme.colors.background.primary,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Tab index 0 also shows the season/filter row below, so switching tabs
                    // changes the sticky header's height, and onSizeChanged reports that new
                    // height to stickyHeaderHeightState.
                    SeriesTabs(
                        ready.selectedTabIndex,
                        // The extra tab is only shown when there are extra content rows
                        if (ready.extraContentRows.isNullOrEmpty()) null else ready.extraContentRowsTitle,
                        events::onEpisodesTabSelected,
                        events::onExtraContentTabSelected,
                    )
                    // The season picker and filter button only apply to the episodes tab, so other
                    // tabs get a shorter header with just the tabs.
                    if (ready.selectedTabIndex == 0) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = getHorizontalPaddingDp(),
                                    end = getHorizontalPaddingDp() - 12.dp
                                ),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Read once so the picker and the filter button's start padding use
                            // the same width check.
                            val isNarrowDevice = isNarrowDevice()
                            // weight(1f, fill = false) lets the picker take at most the space left
                            // in the row without stretching, so a long season title shrinks before
                            // the filter button does.
                            SeasonPicker(
                                ready.groups,
                                ready.selectedGroupId,
                                { events.onGroupPickerToggled(true) },
                                isNarrowDevice,
                                Modifier.weight(1f, fill = false),
                            )

                            // With no filter types the button only sorts, so the header and value
                            // describe sorting, e.g. the sorting-only header plus the selected
                            // sort's name, instead of the filter header plus the filter text.
                            val filterAndSortButtonTitles =
                                if (ready.availableFilterTypes.isEmpty()) {
                                    stringResource(R.string.sorting_only_header)
                                } else {
                                    stringResource(R.string.filter_and_sorting_header)
                                }
                            // Computed before the branch because the visible button text is also
                            // the spoken value when filters exist.
                            val filterButtonText = ready.filterButtonText.asText()
                            val filterAndSortButtonValues =
                                if (ready.availableFilterTypes.isEmpty()) {
                                    stringResource(ready.selectedSortingType.stringRes)
                                } else {
                                    filterButtonText
                                }
                            // clearAndSetSemantics below drops the button's own semantics, so this
                            // combined title and value string is the only description a screen
                            // reader gets.
                            val accessibilitySeriesPageFilter = stringResource(
                                R.string.accessibility_series_page_filter,
                                filterAndSortButtonTitles,
                                filterAndSortButtonValues
                            )
                            val accessibilitySeriesPageChangeLabel =
                                stringResource(R.string.accessibility_series_page_change_label)
                            FilterButton(
                                filterButtonText,
                                {
                                    events.onFilterSheetToggled(
                                        true
                                    )
                                },
                                Modifier
                                    .padding(
                                        start = if (isNarrowDevice) {
                                            // Narrow devices get a smaller gap between the picker
                                            // and the button to leave room for the picker.
                                            4.dp
                                        } else 12.dp
                                    )
                                    .clearAndSetSemantics {
                                        setFilterSemantics(
                                            accessibilitySeriesPageFilter,
                                            accessibilitySeriesPageChangeLabel,
                                            events,
                                            this
                                        )
                                    }
                            )
                        }
                    }
                }
            }
        },
    ) {
        // The list receives both the scaffold top padding and the measured sticky header height so
        // its items can start below the header instead of under it.
        seriesListContent(
            this@SeriesScreenBoxContent,
            ready,
            pagingItems,
            events,
            topPaddingState,
            stickyHeaderHeightState,
        )
    }
}
