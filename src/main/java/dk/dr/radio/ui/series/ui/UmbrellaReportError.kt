/*
 * Exposes onReportError as a no-argument callback bound to the given umbrella events instance.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel

internal fun umbrellaReportError(
    events: SeriesScreenViewModel.UmbrellaUiEvents,
): () -> Unit = events::onReportError
