/*
 * Wraps a metadata flow so that each value reaches the collector as a one-item list through
 * MapToMediaItemCollector; nothing runs until collect is called, and each call collects the source
 * again.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapToMediaItemFlow(
        private val source: Flow<MediaMetadata>
) : Flow<List<MediaItem>> {

    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        source.collect(MapToMediaItemCollector(collector))
    }
}
