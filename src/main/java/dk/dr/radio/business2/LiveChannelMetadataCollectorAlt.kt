/*
 * Maps each LiveChannel to MediaMetadata one-for-one, with an emit body identical to
 * LiveChannelMetadataCollector's, and forwards the result in order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.business2.model.LiveChannel

class LiveChannelMetadataCollectorAlt(private val collector: FlowCollector<MediaMetadata>)
    : FlowCollector<LiveChannel> {

    override suspend fun emit(value: LiveChannel) {
        collector.emit(value.toMediaMetadata())
    }
}
