/*
 * Turns each list of episodes from upstream into a list of MediaMetadata, passing null for both
 * toMediaMetadata arguments, and emits it downstream once per list, even when the list is empty.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeMetadataCollector(
    private val collector: FlowCollector<List<MediaMetadata>>
) : FlowCollector<List<EpisodeModel>> {
    override suspend fun emit(value: List<EpisodeModel>) {
        val mappedEpisodes = value.map { it.toMediaMetadata(null, null) }
        collector.emit(mappedEpisodes)
    }
}
