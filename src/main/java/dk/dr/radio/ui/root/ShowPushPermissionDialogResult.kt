package dk.dr.radio.ui.root

import dk.dr.radio.core.datastore.model.PermissionPreferences
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.ui.dialog2.DRDialogResult

/**
 * Always store that the notification dialog has been shown; only if the user accepted in the dialog
 * do we try to launch the notification permission dialog.
 */
private suspend fun MainViewModel.handlePushPermissionResult(result: DRDialogResult) {
    // Written before the response check, so a declined or dismissed dialog is also recorded.
    PermissionPreferences.isNotificationDialogShown.write(dataStore, true)
    if (result.response == DRDialogResult.Response.POSITIVE) {
        getNotificationPermissionUseCase()
    }
}
