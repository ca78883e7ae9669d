/*
 * Turns user actions on the series screen into view model changes. Most handlers write a mutable
 * state field on the view model, and some also leave a crash breadcrumb. The rest navigate or
 * drive audio playback. Playback toggling reads the current player state once, in the view model's
 * scope, before deciding whether to pause, resume or start an episode. Episode clicks may report
 * tracking before opening the episode sheet.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.core.navigateTo
import androidx.compose.foundation.text.input.clearText
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.model.FilterState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class SeriesScreenUiEvents(
    private val viewModel: SeriesScreenViewModel,
    events: SeriesScreenViewModel.UiEvents,
) : SeriesScreenViewModel.SeriesUiEvents(events) {

    /**
     * Selects the group/season with [groupId] in [SeriesScreenViewModel.groups].
     * The selected index becomes -1 when no group matches.
     */
    override fun onGroupSelected(groupId: String) {
        CrashlyticsHelper.leaveCrashBreadcrumb(viewModel, "onGroupSelected", groupId)
        // With duplicate group ids, the first match wins.
        val newIndex = viewModel.groups.value.indexOfFirst { it.groupId == groupId }
        viewModel.selectedGroupIndex.value = newIndex
    }

    override fun onInitialLoadCompleted() {
        viewModel.hasFinishedInitialLoad.value = true
    }

    override fun onSearchBarToggled(show: Boolean) {
        CrashlyticsHelper.leaveCrashBreadcrumb(viewModel, "Search bar toggled", show.toString())
        // Closing the bar empties the query text, while opening it keeps whatever text is already
        // there.
        if (!show) viewModel.searchQuery.clearText()
        viewModel.searchBarToggled.value = show
    }

    override fun onUmbrellaSeriesClicked() {
        // Navigates only when the series is loaded and has an umbrella id; otherwise the click
        // does nothing.
        viewModel.series.value?.umbrella?.id?.let { umbrellaId ->
            viewModel.navigateTo(
                NavGraphDirections.actionSeries(umbrellaId, viewModel.args.trackingExtra),
            )
        }
    }

    override fun onEpisodesTabClicked() {
        CrashlyticsHelper.leaveCrashBreadcrumb(viewModel, "onEpisodesTabClicked")
        // Tab index 0 is the episodes tab, and onExtraTabClicked uses 1.
        viewModel.selectedTabIndex.value = 0
    }

    override fun onExtraTabClicked() {
        CrashlyticsHelper.leaveCrashBreadcrumb(viewModel, "onExtraTabClicked")
        viewModel.selectedTabIndex.value = 1
    }

    override fun onGroupPickerToggled(show: Boolean) {
        viewModel.groupPickerSheetOpen.value = show
    }

    override fun onFilterSheetToggled(show: Boolean) {
        viewModel.filterSheetOpen.value = show
    }

    override fun onFilterSelected(
        filterType: FilterState.FilterType,
        sortingType: FilterState.SortingType,
    ) {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            viewModel,
            "onFilterSelected",
            "$filterType, $sortingType",
        )
        // Builds a fresh FilterState, so filter and sorting are replaced together in one
        // assignment.
        viewModel._selectedFilter.value = FilterState(
            filterType = filterType,
            sortingType = sortingType,
        )
    }

    override fun onEpisodePlayClicked(episodeId: String) {
        // Launched in the view model's scope because reading the player state suspends.
        viewModel.viewModelScope.launch {
            // first() takes one snapshot of the playback state rather than staying subscribed.
            val state = viewModel.audioConnection.playbackState.first()
            val currentMediaId = state.mediaId
            val isCurrentlyPlaying = state.isPlaying

            // Tapping the episode that is already loaded toggles it, so a playing episode pauses
            // and a paused one resumes. Any other id starts that episode instead.
            if (currentMediaId == episodeId) {
                if (isCurrentlyPlaying) {
                    viewModel.audioConnection.transportControls.pause()
                } else {
                    viewModel.audioConnection.transportControls.play()
                }
            } else {
                playFromMediaId(episodeId)
            }
        }
    }

    private fun playFromMediaId(episodeId: String) {
        // Without tracking extras from the screen arguments, an empty bundle is passed instead.
        viewModel.audioConnection.transportControls.playFromMediaId(
            episodeId,
            viewModel.args.trackingExtra?.toBundle() ?: bundleOf(),
        )
    }

    override fun onEpisodeClicked(
        episodeCell: EpisodeCell,
        rowTitle: String?,
        index: Int,
    ) {
        // Tracking runs only when a row title is given, while the navigation below happens on
        // every click.
        if (rowTitle != null) {
            viewModel.pageTrackingManager.trackEpisodeCellClicked(
                episodeCell = episodeCell,
                seriesName = viewModel.series.value?.title ?: "",
                rowTitle = rowTitle,
                rowId = 0,
                index = index,
                screenType = SegmentTracker.ScreenType.Series(
                    id = viewModel.series.value?.title,
                    link = viewModel.series.value?.presentationUrl?.toUri(),
                ),
            )
        }

        viewModel.navigateTo(
            NavGraphDirections.actionEpisodeBottomSheet(episodeCell.id),
        )
    }

    override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell) {
        viewModel.navigateTo(
            NavGraphDirections.actionEpisodeActionsBottomSheet(episodeCell.id),
        )
    }
}
