package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.EpisodeModel

class EpisodeMetadataFlow(private val flow: Flow<EpisodeModel>) : Flow<MediaMetadata> {

    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        // Runs in the caller's coroutine, since no dispatcher is switched here.
        flow.collect(EpisodeMetadataCollector(collector))
    }
}
