package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.SeriesModel

class SeriesMetadataCollector(private val collector: FlowCollector<MediaMetadata>)
    : FlowCollector<SeriesModel> {

    override suspend fun emit(value: SeriesModel) {
        // An exception thrown here propagates out through the upstream collect and ends it.
        collector.emit(value.toMediaMetadata())
    }
}
