/*
 * Turns spots into numbered grid items; each click records tracking first and then opens the
 * series through the view model.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.NumberedGridSpotItem
import dk.dr.radio.ui.page.model.toNumberedGridSpotItem

internal suspend fun List<SpotModel>.numberedGridItemRow1(
    viewModel: PageComposeViewModel,
    trackingClick: (SpotModel, Int) -> Unit,
): List<NumberedGridSpotItem> {

    // Non-series spots drop out before take(12), so the index counts series only and runs from 0
    // to at most 11.
    return this.filterIsInstance<SeriesModel>()
            .take(12).mapIndexed { index, it ->
                return@mapIndexed it.toNumberedGridSpotItem(
                        index = index,
                        onClick = {
                            trackingClick(it, index)
                            viewModel.onItemClick(it)
                        },
                )
            }
}
