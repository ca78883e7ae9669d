/*
 * Adapts SeriesUiEvents to an (EpisodeCell) -> Unit callback, so invoking it passes the given cell
 * unchanged to onEpisodeActionSheetToggled.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class MainScreenEpisodeActionSheetToggled(
  private val events: SeriesUiEvents,
) : (EpisodeCell) -> Unit {
  override fun invoke(episodeCell: EpisodeCell) = events.onEpisodeActionSheetToggled(episodeCell)
}
