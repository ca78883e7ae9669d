/*
 * Adapts onSeriesClicked into a callback that takes an UmbrellaSeriesItem and an Int, bound to the
 * given events object.
 */
package dk.dr.radio.ui.series.ui

import dk.dr.radio.ui.series.SeriesScreenViewModel
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem

internal fun umbrellaSeriesClick(
    events: SeriesScreenViewModel.UmbrellaUiEvents,
): (UmbrellaSeriesItem, Int) -> Unit = events::onSeriesClicked
