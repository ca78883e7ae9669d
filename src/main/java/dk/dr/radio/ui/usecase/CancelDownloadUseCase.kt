/*
 * Asks the user to confirm stopping an episode's download and, on confirmation, sends
 * DownloadService an intent that sets a stop reason for that episode. The class implements
 * SingleEventActionHandler by delegating to the injected handler, so navigateTo and startService
 * run through that handler.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.startService
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.string

class CancelDownloadUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application
) : SingleEventActionHandler by actionHandler {
    /**
     * @param resultCallback true if user confirmed that they want to cancel, false ir user cancelled the action
     */
    operator fun invoke(
        episode: EpisodeModel, resultCallback: (confirmed: Boolean) -> Unit = {}
    ) {
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                headerResource = string(R.string.stop_download_title),
                bodyResource = string(R.string.stop_download_message, episode.title),
                positiveResource = string(R.string.stop_download_btn_pos),
                negativeResource = string(R.string.stop_download_btn_neg)
            )
        ) { _, bundle ->
            val dialogResult = DRDialogResult.requireFromBundle(bundle)
            // Fires for every dialog answer, true only for POSITIVE, before any service work is
            // started.
            resultCallback(dialogResult.response == DRDialogResult.Response.POSITIVE)
            if (dialogResult.response == DRDialogResult.Response.POSITIVE) {
                // Records the episode id as a crash breadcrumb ahead of the service call.
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this,
                    "invoke CancelDownloadUseCase",
                    "episodeId ${episode.id}"
                )
                // The series id is null when the episode has no series and is passed on as is.
                startService(
                    DownloadService.buildSetStopReasonIntent(
                        application,
                        episode.id,
                        episode.series?.id
                    )
                )
            }
        }
    }
}
