/*
 * Logs a failure while loading a series as a warning tagged with the series id. It emits nothing
 * to the collector.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.repository2.model.SeriesModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private class SeriesModelErrorLambda(private val seriesId: String) :
    suspend FlowCollector<SeriesModel?>.(Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<SeriesModel?>, error: Throwable) {
        Timber.w(error, "PlayerControl: exception series, mediaId: $seriesId")
    }
}
