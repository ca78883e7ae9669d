/*
 * Turns downloads into metadata by looking up each download's request id as a urn, and emits one
 * list once every lookup is done.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import androidx.media3.exoplayer.offline.Download
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal suspend fun MediaMetadataManager.downloadedEpisodesMetadata(
    collector: FlowCollector<List<MediaMetadata>>,
    downloads: Iterable<Download>,
) {
    collector.emit(downloads.map { download ->
        val episode = getMediaByUrn(urn = download.request.id)
        // Only the first value is taken, so each lookup suspends in turn before the next download
        // is handled.
        episode.first()
    })
}
