/*
 * Handles a broadcast carrying a download id by querying DownloadManager for that one download and
 * closing the cursor at once; progressFlow is a read-only view of a private state flow that starts
 * at false.
 */
package dk.dr.radio.io.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.KoinComponent

class DownloadBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    private val internalProgressFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val progressFlow : StateFlow<Boolean> = internalProgressFlow

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context or intent makes the broadcast a no-op.
        if (intent != null && context != null) {

            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val query = DownloadManager.Query().apply {
                setFilterById(downloadId)
            }

            downloadManager.query(query)?.close()
        }
    }
}
