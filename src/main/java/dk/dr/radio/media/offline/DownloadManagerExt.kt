/*
 * Extensions on the Media3 DownloadManager: a lookup of a download by its request id, and two
 * callbackFlows that turn listener callbacks into streams. `changes` emits each Download reported
 * as changed, while `getDownloadsByStates` re-reads the download index for the given states and
 * emits the whole matching list. Each flow registers its listener when collection starts and
 * removes it in awaitClose when the collector cancels.
 */
package dk.dr.radio.media.offline

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Linear search of currentDownloads that returns the first download whose request id equals id, or
 * null when none match.
 */
fun DownloadManager.getDownloadsById(
    id: String,
): Download? = currentDownloads.find { download -> download.request.id == id }

val DownloadManager.changes: Flow<Download>
    get() = callbackFlow {
        val listener = object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?,
            ) {
                // The callback cannot suspend, so trySend is used; an update is dropped if the
                // channel buffer is full.
                trySend(download)
            }
        }

        addListener(listener)

        awaitClose { removeListener(listener) }
    }

fun DownloadManager.getDownloadsByStates(
    vararg states: Int,
): Flow<List<Download>> = callbackFlow {
    val listener = object : DownloadManager.Listener {
        override fun onInitialized(downloadManager: DownloadManager) {
            trySend()
        }

        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?,
        ) {
            trySend()
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            trySend()
        }

        override fun onIdle(downloadManager: DownloadManager) {
            trySend()
        }

        // Reads the matching downloads from the index off the main thread and emits them
        fun trySend() {
            // Queries on Dispatchers.IO inside the producer scope, so pending queries are
            // cancelled with the flow.
            launch(Dispatchers.IO) {
                val cursor = downloadIndex.getDownloads(*states)

                cursor.use {
                    // An empty cursor still emits an empty list, so collectors see that nothing
                    // matches.
                    if (it.count > 0) {
                        buildList {
                            while (it.moveToNext()) add(it.download)
                        }.also { trySend(it) }
                    } else {
                        trySend(emptyList<Download>())
                    }
                }
            }
        }
    }

    // Sends an initial snapshot before any listener callback fires.
    listener.trySend()

    addListener(listener)

    awaitClose { removeListener(listener) }
}
