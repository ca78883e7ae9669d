/*
 * Adapts SeriesUiEvents to a (String) -> Unit callback that hands its string argument directly to
 * onEpisodePlayClicked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class MainScreenEpisodePlayClicked(
  private val events: SeriesUiEvents,
) : (String) -> Unit {
  override fun invoke(isActive: String) = events.onEpisodePlayClicked(isActive)
}
