/*
 * Forwards each upstream list downstream, keeping only items whose series id matches, or every
 * item when the id is null.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.seriesId
import kotlinx.coroutines.flow.FlowCollector

class MediaMetadataManagerDownloadedEpisodesCollector(
    private val downstream: FlowCollector<List<MediaMetadata>>,
    private val seriesId: String?,
) : FlowCollector<List<MediaMetadata>> {
    override suspend fun emit(value: List<MediaMetadata>) {
        // Empty filtered lists are still emitted.
        downstream.emit(
            if (seriesId == null) value
            else value.filter { it.seriesId == seriesId }
        )
    }
}
