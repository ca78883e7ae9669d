/*
 * Passes a series through only when it is available on demand, otherwise null.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.SeriesModel

private class SeriesLambda : suspend (SeriesModel?) -> SeriesModel? {
    override suspend fun invoke(series: SeriesModel?): SeriesModel? =
        series?.takeIf { it.isAvailableOnDemand }
}
