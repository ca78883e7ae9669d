/*
 * Presents a MediaItem flow as a flow of single-item library results by collecting the upstream
 * through AudioServiceOnGetItemCollector.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AudioServiceOnGetItemFlow(
    private val upstream: Flow<MediaItem>,
) : Flow<LibraryResult<MediaItem>> {
    /**
     * Nothing runs until collected, and each collection collects the upstream again.
     */
    override suspend fun collect(
        collector: FlowCollector<LibraryResult<MediaItem>>
    ) = upstream.collect(
        AudioServiceOnGetItemCollector(
            collector
        )
    )
}
