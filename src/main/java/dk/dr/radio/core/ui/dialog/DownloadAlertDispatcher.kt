/*
 * Turns download alert requests into dialogs by submitting DRDialogContent to DialogManager. The
 * cellular and roaming alerts share a title and button texts and differ only in their description
 * and the preference saved on consent. Each caller's abort callback is passed through unchanged as
 * the dialog's negative action.
 */
package dk.dr.radio.core.ui.dialog

import dk.dr.radio.R
import dk.dr.radio.core.managers.DRDialogContent
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.io.storage.IODownloadAlert
import dk.dr.radio.io.storage.IOPreferences

import timber.log.Timber

class DownloadAlertDispatcher(
        private val dialogManager: DialogManager,
        private val preferences: IOPreferences
) : IODownloadAlert {
    override fun showCellularAlert(alertAllowed: (Boolean) -> Unit, alertAbort: () -> Unit) {
        dialogManager.submitDialog(DRDialogContent(
                R.string.download_cellular_title,
                R.string.download_over_cellular_description,
                R.string.allow_download_cellular,
                R.string.cancel_download,
                {
                    Timber.d("showCellularAlert set to allow when metered")
                    // The consent is saved before the caller is told with true, so the preference
                    // is already set when the download continues.
                    preferences.allowDownloadOverMetered = true
                    alertAllowed.invoke(true)
                },
                alertAbort
        ))
    }

    override fun showRoamingAlert(alertAllowed: (Boolean) -> Unit, alertAbort: () -> Unit) {
        dialogManager.submitDialog(DRDialogContent(
                R.string.download_cellular_title,
                R.string.download_when_roaming_description,
                R.string.allow_download_cellular,
                R.string.cancel_download,
                {
                    Timber.d("showCellularAlert set to allow when roaming")
                    // Only the roaming flag is set here; allowDownloadOverMetered stays as it was.
                    preferences.allowDownloadWhenRoaming = true
                    alertAllowed.invoke(true)
                },
                alertAbort
        ))
    }
}
