/*
 * Converts series models to metadata and emits them to the collector as one list, in input order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.SeriesModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun seriesMetadata(
    collector: FlowCollector<List<MediaMetadata>>,
    series: Iterable<SeriesModel>,
) = collector.emit(series.map { it.toMediaMetadata() })
