/*
 * Converts a series model to an umbrella series item through toUmbrellaSeriesItem.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.ui.series.model.UmbrellaSeriesItem

private fun SeriesScreenViewModel.umbrellaItemFor(
    model: SeriesModel,
): UmbrellaSeriesItem = model.toUmbrellaSeriesItem()
