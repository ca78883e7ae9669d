/*
 * Handles a tap on a spot at a given column. It first records the click for analytics with the
 * list, the row and column position and the current screen, then hands the spot to the view
 * model's click handling.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.core.tracking.toScreenType
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel

/**
 * Handler for spot clicks with analytics tracking.
 */
internal class SpotClickHandler(
    private val viewModel: PageComposeViewModel,
    private val listModel: ListModel,
    private val spot: SpotModel,
    private val rowIndex: Int,
) : (Int) -> Unit {

    override fun invoke(columnIndex: Int) {
        // The title is filled in only when the page header is a Toolbar; otherwise it is null.
        val screenType = viewModel.pageType.contentType.toScreenType(
            id = listModel.id,
            presentationUrl = viewModel.listUri,
            title = (viewModel.pageHeader as? PageComposeViewModel.PageHeader.Toolbar)?.title,
        )
        viewModel.pageTrackingManager.trackSpotClicked(
            spot,
            listModel.title,
            listModel.displayType,
            listModel,
            rowIndex,
            columnIndex,
            screenType,
            viewModel.featureName,
        )
        // This runs after tracking, so the click is recorded before the view model acts on it.
        viewModel.onItemClick(spot)
    }
}
