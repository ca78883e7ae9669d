/*
 * Exposes a LiveChannel flow as a MediaMetadata flow. Each collect call wraps the caller's
 * collector in a new LiveChannelMetadataCollector and collects the source.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.business2.model.LiveChannel

class LiveChannelMetadataFlow(private val flow: Flow<LiveChannel>) : Flow<MediaMetadata> {

    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        flow.collect(LiveChannelMetadataCollector(collector))
    }
}
