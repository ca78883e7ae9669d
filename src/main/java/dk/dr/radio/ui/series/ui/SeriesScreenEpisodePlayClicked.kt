/*
 * Adapts SeriesUiEvents to a (String) -> Unit callback that forwards its single string argument to
 * onEpisodePlayClicked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class SeriesScreenEpisodePlayClicked(
  private val events: SeriesUiEvents,
) : (String) -> Unit {
  override fun invoke(isActive: String) = events.onEpisodePlayClicked(isActive)
}
