/*
 * Converts each live channel to metadata and emits them to the collector as a single list in input
 * order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.business2.model.LiveChannel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun liveChannelsMetadata(
    collector: FlowCollector<List<MediaMetadata>>,
    liveChannels: Iterable<LiveChannel>
) = collector.emit(liveChannels.map { liveChannel -> liveChannel.toMediaMetadata() })
