/*
 * Turns stored series into series models, one per item, in list order.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo2.SeriesWithMore
import dk.dr.radio.repository2.model.toSeriesModel

internal suspend fun List<SeriesWithMore>.toSeriesModels() = map { it.toSeriesModel() }
