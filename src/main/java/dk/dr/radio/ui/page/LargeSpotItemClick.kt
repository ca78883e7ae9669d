/*
 * A function object that sends each click on a list's spot to the container view model's
 * onItemClick.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel

internal class LargeSpotItemClick(
    private val viewModel: PageViewModel.LargeSpotContainerViewModel
) : (ListModel, SpotModel) -> Unit {
    override fun invoke(list: ListModel, spot: SpotModel) {
        viewModel.onItemClick(list, spot)
    }
}
