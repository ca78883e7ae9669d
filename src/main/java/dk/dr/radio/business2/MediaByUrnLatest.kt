package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.LiveEventModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Relays every update of the event's channel until that flow completes.
 */
private suspend fun MediaMetadataManager.mediaByUrnLatest(
    collector: FlowCollector<MediaMetadata?>,
    event: LiveEventModel,
) = collector.emitAll(liveChannelsManager[event.channel.id])
