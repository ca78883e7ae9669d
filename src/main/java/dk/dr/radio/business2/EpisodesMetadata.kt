/*
 * Converts episode models to metadata and emits them as a single list, keeping the input order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun episodesMetadata(
    collector: FlowCollector<List<MediaMetadata>>,
    episodes: Iterable<EpisodeModel>,
) = collector.emit(episodes.map { it.toMediaMetadata() })
