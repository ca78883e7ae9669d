/*
 * Adapts SeriesUiEvents to a (Boolean) -> Unit callback that passes the flag straight to
 * onSearchBarToggled.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class MainScreenSearchBarToggled(
  private val events: SeriesUiEvents,
) : (Boolean) -> Unit {
  override fun invoke(isActive: Boolean) = events.onSearchBarToggled(isActive)
}
