/*
 * Checks one alarm permission per call. After the notification permission is granted, the function
 * calls itself again so the exact-alarm check follows. A denial stops the chain without a
 * callback. The exact-alarm case opens the app's system settings page and does not run the
 * callback, so the caller has to check again later.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.requestPermission
import dk.dr.radio.core.startActivity

/**
 * Asks for what a wake-up alarm needs: posting notifications (Android 13+) and exact alarms
 * (Android 12+, granted in the system settings). [onPermissionsGranted] runs once both are given.
 */
internal fun SingleEventActionHandler.checkAllAlarmPermissions(
    application: Application,
    requestPermissionContract: ActivityResultContracts.RequestPermission,
    onPermissionsGranted: () -> Unit = {},
) {
    // Looked up on every call, but it is only used behind the Android 12 check below.
    val alarmManager = application.getSystemService(android.app.AlarmManager::class.java)
    when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            application.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED ->
            requestPermission(requestPermissionContract, Manifest.permission.POST_NOTIFICATIONS) { isGranted ->
                if (isGranted) checkAllAlarmPermissions(application, requestPermissionContract, onPermissionsGranted)
            }

        // The SDK check comes first and short-circuits, so canScheduleExactAlarms, which needs
        // Android 12, is only called on devices that have it.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms() ->
            startActivity(
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", application.packageName, null))
            )

        else -> onPermissionsGranted()
    }
}
