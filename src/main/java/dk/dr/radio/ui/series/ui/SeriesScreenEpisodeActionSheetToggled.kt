/*
 * Adapts SeriesUiEvents to an (EpisodeCell) -> Unit callback that forwards the tapped cell
 * unchanged to onEpisodeActionSheetToggled.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class SeriesScreenEpisodeActionSheetToggled(
  private val events: SeriesUiEvents,
) : (EpisodeCell) -> Unit {
  override fun invoke(episodeCell: EpisodeCell) = events.onEpisodeActionSheetToggled(episodeCell)
}
