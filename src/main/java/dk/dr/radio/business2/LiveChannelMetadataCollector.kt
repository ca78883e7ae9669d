/*
 * Forwards each LiveChannel as one MediaMetadata to the wrapped collector, suspending until
 * downstream has handled that emission.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.business2.model.LiveChannel

class LiveChannelMetadataCollector(private val collector: FlowCollector<MediaMetadata>)
    : FlowCollector<LiveChannel> {

    override suspend fun emit(value: LiveChannel) {
        collector.emit(value.toMediaMetadata())
    }
}
