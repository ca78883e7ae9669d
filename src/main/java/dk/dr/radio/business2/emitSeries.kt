package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.SeriesModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [List] of [MediaMetadata]s. The caller defines the order.
 */
internal suspend fun FlowCollector<List<MediaMetadata>>.emitSeries(
    seriesModels: Iterable<SeriesModel>
) = emit(
    seriesModels.map { it.toMediaMetadata() }
)
