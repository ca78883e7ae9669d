/*
 * Pairs each download with the episode found under the download request's id, using only the first
 * value the repository flow emits. Downloads whose lookup fails with an UnexpectedException cause
 * are removed from the download manager and left out of the result.
 */
package dk.dr.radio.ui.mycontent

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.api2.UnexpectedException
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.first
import java.util.concurrent.CancellationException

internal suspend fun MyContentViewModel.downloadItemsEpisodes(
    downloads: List<Download>,
    downloadManager: DownloadManager
): List<Pair<Download, EpisodeModel>> = downloads.mapNotNull { download ->
    try {
        download to episodesRepository.get(download.request.id).first()
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine stops instead of treating it as a
        // missing episode.
        if (e is CancellationException) throw e
        // Downloads whose episode can no longer be resolved are removed
        if (e.cause is UnexpectedException) {
            downloadManager.removeDownload(download.request.id)
            // Returning null makes mapNotNull drop this entry.
            null
        } else throw e
    }
}
