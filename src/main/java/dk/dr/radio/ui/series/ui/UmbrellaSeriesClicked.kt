/*
 * Adapts SeriesUiEvents to a no-argument callback that calls onUmbrellaSeriesClicked each time it
 * is invoked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class UmbrellaSeriesClicked(
  private val events: SeriesUiEvents,
) : () -> Unit {
  override fun invoke() = events.onUmbrellaSeriesClicked()
}
