/*
 * Adapts SeriesUiEvents to a three-argument callback that passes the episode cell, the nullable
 * slug and positionActual, in that order, to onEpisodeClicked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class SeriesScreenEpisodeClicked(
  private val events: SeriesUiEvents,
) : (EpisodeCell, String?, Int) -> Unit {
  override fun invoke(episodeCell: EpisodeCell, slug: String?, positionActual: Int) =
    events.onEpisodeClicked(episodeCell, slug, positionActual)
}
