/*
 * Lets a stream of individual metadata items feed code that expects lists of metadata.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every [MediaMetadata] of [flow] as a single-element list.
 */
class MediaMetadataSingletonListFlow(
    private val flow: Flow<MediaMetadata>,
) : Flow<List<MediaMetadata>> {
    /**
     * Every collect call collects the source anew, wrapping each item through
     * MediaMetadataSingletonListCollector.
     */
    override suspend fun collect(collector: FlowCollector<List<MediaMetadata>>) {
        flow.collect(
            MediaMetadataSingletonListCollector(
                downstream = collector
            )
        )
    }
}
