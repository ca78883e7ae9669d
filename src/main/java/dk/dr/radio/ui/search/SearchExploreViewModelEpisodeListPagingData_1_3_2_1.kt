/*
 * Handles a click on an episode in a search row. It first reports the click with the row title,
 * spot, display type, row and item positions, the row's total size and the current query text. It
 * then passes the spot to onSearchResultItemClick.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.SpotModel

/**
 * The action to take when an episode is clicked.
 */
internal class SearchExploreViewModelEpisodeListPagingData_1_3_2_1(
    private val viewModel: SearchExploreViewModel,
    private val row: CollectionModel<out SpotModel>,
    private val spot: SpotModel,
    private val rowIndex: Int,
) : (Int) -> Unit {
    /**
     * itemIndex comes from the caller at click time, while rowIndex was fixed when this handler
     * was built.
     */
    override fun invoke(itemIndex: Int) {
        viewModel.trackSearchResultClick(
            row.title,
            spot,
            spot.displayType,
            rowIndex,
            itemIndex,
            row.totalSize,
            viewModel.searchQueryState.text.toString(),
        )
        viewModel.onSearchResultItemClick(spot)
    }
}
