package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.FilterState

// Series events for previews: the shared events are delegated to the preview mocks,
// the series-specific ones do nothing.
private fun previewSeriesUiEvents() = object : SeriesScreenViewModel.SeriesUiEvents,
    SeriesScreenViewModel.UiEvents by previewUiEvents() {

    // Kotlin's `by` delegation only supplies UiEvents members, so every member added to
    // SeriesUiEvents needs its own no-op override here, or this object stops compiling.
    override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell) {}

    override fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, index: Int) {}

    override fun onEpisodePlayClicked(episodeId: String) {}

    override fun onEpisodesTabClicked() {}

    override fun onExtraTabClicked() {}

    override fun onFilterSelected(filterType: FilterState.FilterType, sortingType: FilterState.SortingType) {}

    override fun onFilterSheetToggled(show: Boolean) {}

    override fun onGroupPickerToggled(show: Boolean) {}

    override fun onGroupSelected(groupId: String) {}

    override fun onInitialLoadCompleted() {}

    override fun onSearchBarToggled(show: Boolean) {}

    override fun onUmbrellaSeriesClicked() {}
}
