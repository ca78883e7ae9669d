/*
 * Requests runtime permissions for an Activity and reports the outcome through a DRPermission
 * callback. checkPermission stores the request and asks only for permissions that are currently
 * denied. If none are denied, it calls the action with true at once. Otherwise the Activity's
 * permission result must be passed to onRequestResult, which calls the stored action. Only one
 * request is kept pending, so a new check replaces the earlier callback.
 */
package dk.dr.radio.core.managers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import org.koin.core.component.KoinComponent

class PermissionHelper : KoinComponent {

    /**
     * Starts as an empty no-op request, so onRequestResult has something to call before any check
     * has run.
     */
    private var pendingPermission: DRPermission = DRPermission(emptyList()) { }

    fun checkPermission(activity: Activity, permission: DRPermission) {
        pendingPermission = permission
        val neededPermissions = mutableListOf<String>()
        permission.permissionArray.forEach { requiredPermission ->
            if (ContextCompat.checkSelfPermission(
                            activity.applicationContext,
                            requiredPermission) == PackageManager.PERMISSION_DENIED) {
                neededPermissions.add(requiredPermission)
            }
        }
        if (neededPermissions.isNotEmpty()) {
            val shouldShowExplain = mutableListOf<String>()
            neededPermissions.forEach {
                if (activity.shouldShowRequestPermissionRationale(it)) {
                    shouldShowExplain.add(it)
                }
            }
            pendingPermission = permission
            ActivityCompat.requestPermissions(activity, neededPermissions.toTypedArray(), requestCodeExternalStorage)
        } else {
            permission.action(true)
        }
    }

    /**
     * Calls [DRPermission.action]
     */
    fun onRequestResult(requestCode: Int,
                        permissions: Array<String>,
                        grantResults: IntArray) {
        if (requestCode == requestCodeExternalStorage) {
            if (grantResults.isNotEmpty()) {
                // Only the first grant result decides the outcome: granting the first of two
                // permissions and denying the second reports true.
                pendingPermission.action(grantResults[0] == PackageManager.PERMISSION_GRANTED)
            }
        }
    }

    /**
     * Request code that ties the system result back to this helper. The same code is used for
     * every request, whatever permissions it asks for.
     */
    private val requestCodeExternalStorage = 10

}
