/*
 * Callback that opens the episode actions bottom sheet for the captured spot, passing the spot's
 * id to the navigation action.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.repository2.model.SpotModel

internal class SearchExploreViewModelEpisodeListPagingData_1_3_2_2(viewModel: SearchExploreViewModel, spot: SpotModel) :
    () -> Unit {
  private val viewModel: SearchExploreViewModel = viewModel

  private val spot: SpotModel = spot

  override fun invoke() = viewModel.navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(spot.id))
}
