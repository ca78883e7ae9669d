/*
 * Presents a metadata flow as a media item flow. Each collect call collects the upstream and
 * converts every value through MetadataToItemCollector.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MetadataToItemFlow(
    private val upstream: Flow<MediaMetadata>,
) : Flow<MediaItem> {

    override suspend fun collect(collector: FlowCollector<MediaItem>) {
        // A fresh converter is made on each collect call, tied to that call's collector.
        val metadataToItemCollector = MetadataToItemCollector(collector)
        upstream.collect(metadataToItemCollector)
    }

}
