package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import dk.dr.radio.media.offline.getDownloadsById

import kotlinx.coroutines.flow.FlowCollector

/**
 * Upstream values are ignored and act only as triggers; each may forward a null Download.
 */
class DownloadByIdCollector<T>(
    private val collector: FlowCollector<Download?>,
    private val model: DownloadActionSubViewModel,
    private val download: Download,
) : FlowCollector<T> {

    // Each upstream tick re-reads the current state of the download from the manager
    override suspend fun emit(value: T) {
        val result = model.downloadManager.getDownloadsById(download.request.id)
        collector.emit(result)
    }
}
