/*
 * Keeps the newest permission request and the newest connection-status callback in state flows
 * that other code can collect, and answers whether writing to external storage is allowed. Each
 * submit replaces the previous value, and a StateFlow holds only the latest one, so a collector
 * that starts late sees just the last submission.
 */
package dk.dr.radio.core.managers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import dk.dr.radio.io.storage.IOPermissionManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PermissionManager(private val context: Context) : IOPermissionManager {

    /**
     * Starts as null, so collectors see null until the first submitPermission call.
     */
    private val internalPermissionFlow = MutableStateFlow<DRPermission?>(null)

    val permissionFlow: StateFlow<DRPermission?>
        get() = internalPermissionFlow

    fun submitPermission(permission: DRPermission) {
        internalPermissionFlow.value = permission
    }

    private val internalConnectionStatusRequest = MutableStateFlow<((Boolean, Boolean) -> Unit)?>(null)

    val connectionStatusRequest: StateFlow<((Boolean, Boolean) -> Unit)?>
        get() = internalConnectionStatusRequest

    fun submitConnectionStatus(result: (Boolean, Boolean) -> Unit) {
        internalConnectionStatusRequest.value = result
    }

    override fun isFileStoragePermissionGranted(): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 storage permission is granted at install time, so no runtime check is
            // possible or needed.
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
}
