/*
 * Adapts SeriesUiEvents to a no-argument callback that calls onReportError on each invocation.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel.SeriesUiEvents

private class MainScreenReportError(
  private val events: SeriesUiEvents,
) : () -> Unit {
  override fun invoke() = events.onReportError()
}
