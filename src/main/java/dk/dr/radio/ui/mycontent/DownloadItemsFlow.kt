/*
 * Streams the downloads tab's items: completed downloads from the DownloadManager go through
 * model.downloadItemsEpisodes and then model.downloadItemsSeries, and an upstream failure becomes
 * a one-item error list with the downloads tab's retrier.
 */
package dk.dr.radio.ui.mycontent

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.media.offline.getDownloadsByStates
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

internal class DownloadItemsFlow(private val downloadManager: DownloadManager, private val model: MyContentViewModel) {
    suspend fun emit(flow: FlowCollector<List<BaseItemViewModel>>, value: Int) {
        flow.emitAll(
            downloadManager.getDownloadsByStates(Download.STATE_COMPLETED)
                .mapLatest { model.downloadItemsSeries(model.downloadItemsEpisodes(it, downloadManager)) }
                .catch { emit(listOf(model.createErrorItemViewModel(it, model.retrier.getValue(TabItem.DOWNLOADS)))) },
        )
    }
}
