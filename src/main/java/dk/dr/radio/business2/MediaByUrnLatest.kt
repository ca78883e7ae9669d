/*
 * Streams metadata for the live channel carrying an event, emitting again whenever that channel's
 * flow emits, and keeps the caller suspended until that flow ends.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.repository2.model.LiveEventModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun MediaMetadataManager.mediaByUrnLatest(
    collector: FlowCollector<MediaMetadata?>,
    event: LiveEventModel,
) = collector.emitAll(liveChannelsManager.get(event.channel.id).map { it.toMediaMetadata() })
