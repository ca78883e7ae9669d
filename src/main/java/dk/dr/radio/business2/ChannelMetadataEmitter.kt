/*
 * Turns channel models into media metadata and emits them to the collector as one list.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.ChannelModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<List<MediaMetadata>>.emitChannelMetadata(channels: Iterable<ChannelModel>) {
    val mediaMetadata = channels.map { it.toMediaMetadata() }
    // An empty input still emits an empty list.
    emit(mediaMetadata)
}
