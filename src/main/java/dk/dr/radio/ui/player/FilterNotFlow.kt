/*
 * Wraps an upstream metadata flow so that each collection runs it through a FilterNotCollector,
 * which drops NOTHING_PLAYING emissions.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterNotFlow(
    private val upstream: Flow<MediaMetadata>,
) : Flow<MediaMetadata> {
    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        upstream.collect(FilterNotCollector(collector))
    }
}
