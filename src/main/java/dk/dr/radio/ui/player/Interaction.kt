/*
 * Reads the interaction from a series and yields null when the series is null.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.repository2.model.SeriesModel

private fun interaction(seriesModel: SeriesModel?): InteractionModel? {
    return seriesModel?.interaction
}
