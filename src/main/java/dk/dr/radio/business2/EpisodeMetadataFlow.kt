/*
 * Exposes a flow of episode lists as a flow of MediaMetadata lists. Each collect call starts a new
 * collection of the source, and every emission passes through a new EpisodeMetadataCollector
 * wrapped around the caller's collector.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeMetadataFlow(
    private val source: Flow<List<EpisodeModel>>
) : Flow<List<MediaMetadata>> {
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        source.collect(
            collector = EpisodeMetadataCollector(
                collector
            )
        )
    }
}
