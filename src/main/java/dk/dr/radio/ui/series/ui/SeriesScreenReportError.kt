/*
 * Wraps SeriesUiEvents as a no-argument callback that calls onReportError when invoked.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class SeriesScreenReportError(
  private val events: SeriesUiEvents,
) : () -> Unit {
  override fun invoke() = events.onReportError()
}
