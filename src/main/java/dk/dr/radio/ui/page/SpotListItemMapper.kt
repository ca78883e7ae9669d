/*
 * Builds the ListItem for one spot and wires its click, long-click and more-actions handlers to
 * the page view model.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.toListItem

/**
 * Converts [SpotModel] to [ListItem] UI state with all necessary handlers.
 */
internal class SpotListItemMapper(
    private val viewModel: PageComposeViewModel,
    private val listModel: ListModel,
    private val rowIndex: Int,
) {
    suspend operator fun invoke(spot: SpotModel): ListItem {
        // One follow flow feeds both the displayed follow state and the more-actions handler, so a
        // toggle starts from the value that is shown.
        val isFollowingFlow = viewModel.isFollowing(spot)
        val onLongClick = viewModel.getOnLongClick(spot)

        // Progress is never set by this mapper.
        return spot.toListItem(
            onClick = SpotClickHandler(viewModel, listModel, spot, rowIndex),
            isFollowing = isFollowingFlow,
            progress = null,
            onSecondaryClick = SpotMoreActionsHandler(spot, viewModel, isFollowingFlow),
            onLongClick = onLongClick,
        )
    }
}
