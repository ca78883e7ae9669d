/*
 * Confirms deletion of an episode's download, then asks DownloadService to remove it. A snackbar
 * is shown once the media3 DownloadManager reports that download as removed. Like the cancel use
 * case, it delegates SingleEventActionHandler to the injected handler for navigation and service
 * starts. The dialog reuses the stop-download button texts.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.startService
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.string

class DeleteDownloadUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application,
    private val downloadManager: DownloadManager,
    private val snackbarManager: SnackbarManager
) : SingleEventActionHandler by actionHandler {

    /**
     * @param resultCallback true if user confirmed that they want to delete, false ir user cancelled the action
     */
    operator fun invoke(
        episode: EpisodeModel, resultCallback: (confirmed: Boolean) -> Unit
    ) {
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                headerResource = string(R.string.delete_download_title),
                bodyResource = string(R.string.delete_download_message, episode.title),
                positiveResource = string(R.string.stop_download_btn_pos),
                negativeResource = string(R.string.stop_download_btn_neg)
            )
        ) { _, bundle ->
            val dialogResult = DRDialogResult.requireFromBundle(bundle)
            // resultCallback has no default here, so callers must pass one; it gets true only for
            // POSITIVE.
            resultCallback(dialogResult.response == DRDialogResult.Response.POSITIVE)
            if (dialogResult.response == DRDialogResult.Response.POSITIVE) {
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this,
                    "invoke DeleteDownloadUseCase",
                    "episodeId ${episode.id}"
                )
                // The listener is registered before the removal intent is sent, so it is already
                // listening when the removal event arrives.
                downloadManager.addListener(object : DownloadManager.Listener {
                    override fun onDownloadRemoved(
                        downloadManager: DownloadManager,
                        download: Download
                    ) {
                        // Removals of other downloads are ignored; a match is a request id equal
                        // to the episode id. The listener then unregisters itself, so the snackbar
                        // is sent only once.
                        if (download.request.id == episode.id) {
                            downloadManager.removeListener(this)
                            snackbarManager.sendSnackbarEvent(SnackbarEvent.DownloadDeleted)
                        }
                    }
                })
                // The series id may be null and is passed on as is, as in the cancel use case.
                startService(
                    DownloadService.buildRemoveDownloadIntent(
                        application,
                        episode.id,
                        episode.series?.id
                    )
                )
            }
        }
    }
}
