/*
 * Sets or toggles the push-notification subscription for one series, but only for a signed-in
 * user. invoke checks login first. If the user is signed out, it suspends on a confirmation dialog
 * and then on the sign-in flow before checking again. setGetNotified picks subscribe or
 * unsubscribe, and subscribing may first request the POST_NOTIFICATIONS permission through the
 * injected permission use case. Every successful change goes through updateNotificationState,
 * which writes to MessagingManager and can show a snackbar.
 */
package dk.dr.radio.ui.usecase

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.contract.ActivityResultContracts
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import dk.dr.radio.R
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.shouldShowPermission
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

class GetNotifiedUseCase(
    private val actionHandler: SingleEventActionHandler?,
    private val requestPermissionContract : ActivityResultContracts.RequestPermission?,
    koin : Koin,
    private val application: Application,
    private val messagingManager: MessagingManager,
    private val loginManager: LoginManager,
    private val snackbarManager: SnackbarManager
) {


    /**
     * Resolved lazily on first use, with the nullable contract and action handler passed to it as
     * parameters.
     */
    private val notificationPermissionUseCase : NotificationPermissionUseCase by koin.inject {
        parametersOf(requestPermissionContract, actionHandler)
    }

    /**
     * Returning true means the user was signed in and the update path ran, not that notifications
     * ended up enabled.
     */
    suspend operator fun invoke(seriesIdOrSlug : String, notify : Boolean? = null, showSuccessMessage : Boolean = true,
                                resultCallback : (Boolean) -> Unit = {}) : Boolean {

        if (loginManager.isLoggedIn()) {
            setGetNotified(seriesIdOrSlug,notify,showSuccessMessage,resultCallback)
            return true
        }

        // With no action handler there is no way to show the sign-in dialog, so the request fails
        // at once.
        if (actionHandler == null) {
            resultCallback(false)
            return false
        }

        // Ask the user whether to sign in before enabling notifications
        val result = suspendCoroutine<Boolean> { cont ->
            actionHandler.navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    header = R.string.not_logged_in_favorite_requested_title,
                    body = R.string.not_logged_in__get_notified__requested_message,
                    positive = R.string.not_logged_in_favorite_requested_btn_pos,
                    negative = R.string.not_logged_in_favorite_requested_btn_neg
                )
            ) { _, response ->
                cont.resume(DRDialogResult.requireFromBundle(response).response == DRDialogResult.Response.POSITIVE)
            }
        }

        // Only a POSITIVE dialog response goes on to sign-in; a negative response ends the request
        // as failed.
        if (!result) {
            resultCallback(false)
            return false
        }

        // Suspends until the sign-in flow finishes; login is then checked again because the user
        // may have cancelled.
        loginManager.promptSignInAndAwait(LoginReason.NOTIFICATIONS)

        if (loginManager.isLoggedIn()) {
            setGetNotified(seriesIdOrSlug,notify,showSuccessMessage,resultCallback)
            return true
        }

        return false
    }
    private suspend fun setGetNotified(seriesIdOrSlug : String, notify : Boolean?, showSuccessMessage : Boolean,
                                       resultCallback : (Boolean) -> Unit) {
        // An explicit notify wins, so false means remove and true means subscribe. With null the
        // current state is toggled: if enabled is true it is removed, and if it is false or null
        // it is subscribed.
        val shouldRemoveNotifications = when {
            notify != null -> !notify
            else -> messagingManager.isNotificationEnabled(seriesIdOrSlug).first() == true
        }

        if (shouldRemoveNotifications) {
            // The callback reports true before the unsubscribe has run.
            resultCallback(true)
            unsubscribeToNotifications(seriesIdOrSlug,showSuccessMessage)
            return
        }
        subscribeToNotifications(seriesIdOrSlug,showSuccessMessage,resultCallback)
    }


    private suspend fun subscribeToNotifications(seriesIdOrSlug: String, showSuccessMessage : Boolean, resultCallback: (Boolean) -> Unit) {
        // Checking the permission also sets Firebase auto-init as a side effect.
        if (getNotificationPermissionGranted()) {
            resultCallback(true)
            updateNotificationState(seriesIdOrSlug,true,showSuccessMessage)
        }
        else {
            // Notifications can only be requested at runtime from API 33 onward.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return
            }

            if (actionHandler == null) {
                return
            }

            // This job is a child of the caller's job, so the enclosing coroutine waits for it and
            // for the update launched in it. That is why job.complete() has to run after the
            // permission callback.
            val job = Job(coroutineContext.job)
            val scope = CoroutineScope(coroutineContext + job)
            val showRationale = shouldShowRequestPermissionRationale()

            // Without a rationale, the system permission request is shown. With a rationale, the
            // denial snackbar is sent instead and the callback still gets true.
            if (!showRationale) {
                notificationPermissionUseCase {
                    resultCallback(it)
                    if (it) {
                        scope.launch {
                            updateNotificationState(seriesIdOrSlug,it,showSuccessMessage)
                        }
                    }
                    job.complete()
                }
            }
            else {
                resultCallback(true)
                snackbarManager.sendSnackbarEvent(SnackbarEvent.NotificationPermissionDenied)
            }
        }
    }

    /**
     * Below API 33 there is no notification permission, so no rationale applies.
     */
    private suspend fun shouldShowRequestPermissionRationale() : Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }
        else {
            if (actionHandler == null) {
                return false
            }

            // Wraps the callback-based rationale check so the caller can suspend until it answers.
            return suspendCoroutine { cont ->
                actionHandler.shouldShowPermission(Manifest.permission.POST_NOTIFICATIONS) { result ->
                    cont.resume(result)
                }
            }
        }
    }


    private suspend fun unsubscribeToNotifications(seriesIdOrSlug: String, showSuccessMessage : Boolean) {
        // The unsubscribe is skipped if the user is no longer signed in.
        if (loginManager.isLoggedIn()) {
            updateNotificationState(seriesIdOrSlug,false,showSuccessMessage)
        }
    }

    private fun getNotificationPermissionGranted() : Boolean {
        // Devices below API 33 count as granted without checking.
        val permissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || application.checkSelfPermission(
            Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        Firebase.messaging.setAutoInitEnabled(permissionGranted)
        return permissionGranted
    }



    private suspend fun updateNotificationState(seriesIdOrSlug: String, notify : Boolean, showSuccessMessage : Boolean) {
        messagingManager.updateNotificationState(seriesIdOrSlug,notify)

        // The messaging state has already been updated here; only the confirmation snackbar is
        // skipped.
        if (!showSuccessMessage) {
            return
        }

        if (notify) {
            snackbarManager.sendSnackbarEvent(SnackbarEvent.SubscribeToNotifications)
        } else {
            snackbarManager.sendSnackbarEvent(SnackbarEvent.UnsubscribeFromNotifications)
        }
    }
}
