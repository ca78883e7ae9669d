/*
 * Turns one spot of an episode row into a list item by building a SpotListItem with three
 * callbacks bound to this spot. The first tracks the click and opens the result, the second opens
 * the episode actions sheet, and the third starts playback.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.component.spot.SpotListItem
import dk.dr.radio.ui.page.model.ListItem

/**
 * Map a spot of an episode row into [ListItem].
 */
internal suspend fun SpotModel.toEpisodeListItem(
    viewModel: SearchExploreViewModel,
    row: CollectionModel<out SpotModel>,
    rowIndex: Int,
): ListItem {
    // Only the component's item is returned. The callbacks keep the row, this spot and rowIndex so
    // they can act later.
    return SpotListItem(this,
        viewModel,
        viewModel.viewModelScope,
        SearchExploreViewModelEpisodeListPagingData_1_3_2_1(viewModel, row, this, rowIndex),
        SearchExploreViewModelEpisodeListPagingData_1_3_2_2(viewModel =
        viewModel, spot = this),
        SearchExploreViewModelEpisodeListPagingData_1_3_2_3(viewModel =
        viewModel, spot = this)).item
}
