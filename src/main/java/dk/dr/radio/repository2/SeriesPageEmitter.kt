/*
 * Emits a series page for an id, re-emitting the given model each time the stored series for that
 * id changes.
 */
package dk.dr.radio.repository2

import dk.dr.radio.repository2.model.SeriesPageModel
import dk.dr.radio.repository2.model.toSeriesModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import timber.log.Timber

suspend fun FlowCollector<SeriesPageModel>.emitSeriesPage(
        id: String,
        repository: PagesRepository,
        model: SeriesPageModel
) {
    Timber.d("getPage: got the groups... getting series from id $id... should be stored")
    // Only replace the page's series once the stored series has its channel.
    val flow = repository.database.seriesDao.get(id).map {
        // A missing row makes this null too, so the passed-in model is emitted unchanged.
        if (it?.channelEntity != null) {
            model.copy(series = it.toSeriesModel())
        } else {
            model
        }
    }
    // Suspends until the database flow completes.
    emitAll(flow)
}
