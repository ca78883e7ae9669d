/*
 * Adapts SeriesUiEvents to a no-argument callback that forwards every invocation to
 * onNavigationClicked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class SeriesScreenNavigationClicked(
  private val events: SeriesUiEvents,
) : () -> Unit {
  override fun invoke() = events.onNavigationClicked()
}
