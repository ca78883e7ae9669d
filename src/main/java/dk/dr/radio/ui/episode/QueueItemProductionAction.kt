/*
 * Configures a tracking builder as not recommended, with the current episode's production number.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.tracking.TrackingExtra

private class QueueItemProductionAction(
  private val viewModel: EpisodeViewModel2
) : (TrackingExtra.Builder) -> Unit {
  override fun invoke(
    builder: TrackingExtra.Builder
  ) {
    builder.isRecommended = false
    // The single entry is null when no episode is loaded.
    builder.productionNumbers = arrayOf(
     viewModel.episodePage.value?.episode?.productionNumber
    )
  }
}
