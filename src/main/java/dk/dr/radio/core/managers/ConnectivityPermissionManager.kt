/*
 * Decides whether a download may go ahead, based on the network state and the user's download
 * preferences. Connectivity checks are passed on to a PermissionManager, which reports two flags
 * to the callback.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.core.storage.DRPrefs

import timber.log.Timber

class ConnectivityPermissionManager {

    fun checkConnectivity(permissionManager: PermissionManager, result: (Boolean, Boolean) -> Unit) {
        permissionManager.submitConnectionStatus(result)
    }

    fun shouldContinue(isMetered: Boolean, isRoaming: Boolean, preferences: DRPrefs): Boolean {
        val allowedOverMetered = preferences.allowDownloadOverMetered
        val allowedWhenRoaming = preferences.allowDownloadWhenRoaming
        Timber.d("shouldContinue allowedOverMetered $allowedOverMetered")
        Timber.d("shouldContinue allowedWhenRoaming $allowedWhenRoaming")
        // Unmetered networks always pass. On a metered network that is roaming, only the roaming
        // preference counts: with roaming disallowed the result is false, even if metered
        // downloads are allowed.
        return if (isMetered) {
            if (isRoaming) allowedWhenRoaming else allowedOverMetered
        } else {
            true
        }
    }
}
