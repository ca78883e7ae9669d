/*
 * Exposes a flow of series lists as a flow of MediaMetadata lists. Each collect call starts
 * collecting the source again and wraps the caller's collector in a new SeriesMetadataCollector.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.SeriesModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesMetadataFlow(
    private val source: Flow<List<SeriesModel>>
) : Flow<List<MediaMetadata>> {
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        source.collect(collector = SeriesMetadataCollector(collector))
    }
}
