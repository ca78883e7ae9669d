/*
 * Maps every SeriesModel in each upstream list to MediaMetadata, passing null for both
 * toMediaMetadata arguments, and emits the whole list downstream at once, including empty lists.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.SeriesModel
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesMetadataCollector(
    private val collector: FlowCollector<List<MediaMetadata>>
) : FlowCollector<List<SeriesModel>> {
    override suspend fun emit(value: List<SeriesModel>) {
        val mappedSeries = value.map { it.toMediaMetadata(null, null) }
        collector.emit(mappedSeries)
    }
}
