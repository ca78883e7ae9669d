package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.SeriesModel

class SeriesMetadataFlow(private val flow: Flow<SeriesModel>) : Flow<MediaMetadata> {

    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        // The flow is cold: nothing runs until collect is called, once per collector.
        flow.collect(SeriesMetadataCollector(collector))
    }
}
