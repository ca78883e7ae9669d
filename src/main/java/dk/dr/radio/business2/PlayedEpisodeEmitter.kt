/*
 * Converts played episode models into media metadata and emits them to the collector as one list.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<MediaMetadata>>.emitPlayedEpisodes(playedEpisodes: Iterable<EpisodeModel>) {
    val mediaMetadata = playedEpisodes.map { it.toMediaMetadata() }
    // An empty input still emits an empty list.
    emit(mediaMetadata)
}
