package dk.dr.radio.ui.episode

import dk.dr.radio.core.tracking.TrackingExtra

private class QueueItemProductionAction(
  private val viewModel: EpisodeViewModel2
) : (TrackingExtra.Builder) -> Unit {
  override fun invoke(
    addQueueItem: TrackingExtra.Builder
  ) {
    addQueueItem.isRecommended = false
    // Always one element, which is null until the episode page and its episode have loaded.
    addQueueItem.productionNumbers = arrayOf(
     viewModel.episodePage.value?.episode?.productionNumber
    )
  }
}
