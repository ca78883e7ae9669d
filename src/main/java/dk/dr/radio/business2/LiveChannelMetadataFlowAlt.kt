/*
 * Works the same way as LiveChannelMetadataFlow, except that each collect call routes source
 * emissions through a new LiveChannelMetadataCollectorAlt.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.business2.model.LiveChannel

class LiveChannelMetadataFlowAlt(private val flow: Flow<LiveChannel>) : Flow<MediaMetadata> {

    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        flow.collect(LiveChannelMetadataCollectorAlt(collector))
    }
}
