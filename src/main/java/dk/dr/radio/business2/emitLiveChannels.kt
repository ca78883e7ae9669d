package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.business2.model.LiveChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a [List] of [MediaMetadata]s. The caller defines the order.
 */
internal suspend fun FlowCollector<List<MediaMetadata>>.emitLiveChannels(
    channels: Iterable<LiveChannel>
) = emit(
    channels.map { channel -> channel.toMediaMetadata() }
)
