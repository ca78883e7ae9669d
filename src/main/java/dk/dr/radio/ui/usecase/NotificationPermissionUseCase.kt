package dk.dr.radio.ui.usecase

import android.app.Application
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.requestPermission
import dk.dr.radio.core.shouldShowPermission
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.util.Intents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NotificationPermissionUseCase(
  private val requestPermissionContract: ActivityResultContracts.RequestPermission?,
  private val actionHandler: SingleEventActionHandler?,
  private val application: Application,
  private val moEngageManager: MoEngageManager,
) {
  /**
   * If a permission rationale should be shown (the permission was denied before), open the
   * permission settings for this app, so that the permission may be enabled by the user.
   * Otherwise, show a permission request.
   */
  suspend operator fun invoke(onHandled: (Boolean) -> Unit = {}) {
    // Without both a handler and a contract nothing happens, and onHandled is never called.
    if (actionHandler == null || requestPermissionContract == null) return
    // Below API 33 the rationale check is always false, so the permission request branch runs.
    when (shouldShowRequestPermissionRationale()) {
      // Opening settings returns no result, so onHandled is not called on this branch.
      true -> actionHandler.startActivity(Intents.settingsDetails(application.packageName))
      else -> actionHandler.requestPermission(requestPermissionContract, "android.permission.POST_NOTIFICATIONS") { hasPermission ->
        Firebase.messaging.isAutoInitEnabled = hasPermission
        moEngageManager.notificationPermissionGranted(hasPermission)
        // Runs only after Firebase auto-init and MoEngage are updated with the same result.
        onHandled(hasPermission)
      }
    }
  }

  /**
   * Checks whether the app should explain why the permission is needed before requesting it.
   * Specifically, it checks if the user has previously denied the permission (although shows
   * this information in a reverse way due to Android API logic).
   *
   * @return `true` if you should explain why, `false` if not.
   * See Android [ShouldShowRequestPermissionRationale] docs for more information.
   */
  private suspend fun shouldShowRequestPermissionRationale() = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    // NOTE: this only applies to sdk 33+ as permission is not needed hence, unable to require it
    true -> when (actionHandler) {
      null -> false
      else -> suspendCoroutine { cont ->
        actionHandler.shouldShowPermission("android.permission.POST_NOTIFICATIONS") {
          // The callback must fire exactly once: a second resume throws, and no call leaves this
          // suspended.
          cont.resume(it)
        }
      }
    }
    else -> false
  }
}
