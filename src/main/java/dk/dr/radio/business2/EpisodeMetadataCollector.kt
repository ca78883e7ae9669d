package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.EpisodeModel

class EpisodeMetadataCollector(private val collector: FlowCollector<MediaMetadata>)
    : FlowCollector<EpisodeModel> {

    override suspend fun emit(value: EpisodeModel) {
        // Emits exactly one MediaMetadata per EpisodeModel and keeps the upstream order.
        collector.emit(value.toMediaMetadata())
    }
}
