/*
 * Callback that plays the captured spot through the audio service's transport controls, using its
 * id as the media id.
 */
package dk.dr.radio.ui.search

import dk.dr.radio.repository2.model.SpotModel

internal class SearchExploreViewModelEpisodeListPagingData_1_3_2_3(viewModel: SearchExploreViewModel, spot: SpotModel) :
    () -> Unit {
  private val viewModel: SearchExploreViewModel = viewModel

  private val spot: SpotModel = spot

  /**
   * spot.id must be non-null here, because !! throws otherwise.
   */
  override fun invoke() = viewModel.audioServiceConnection.transportControls.playFromMediaId(spot.id!!)
}
