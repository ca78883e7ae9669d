/*
 * Wraps a flow of metadata lists so that each list is filtered by series before it reaches the
 * collector.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaMetadataManagerDownloadedEpisodes(
    private val flow: Flow<List<MediaMetadata>>,
    private val seriesId: String?,
) : Flow<List<MediaMetadata>> {
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        // Each call collects the source again through a new filtering collector.
        flow.collect(
            MediaMetadataManagerDownloadedEpisodesCollector(
                downstream = collector,
                seriesId = seriesId,
            )
        )
    }
}
