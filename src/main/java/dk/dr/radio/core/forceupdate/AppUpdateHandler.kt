/*
 * Decides whether the app must update, may be nudged to update, or needs nothing, by combining a
 * caller-supplied AppUpdateAction with AppUpdateInfo fetched from Google Play. Callers first pass
 * the action through onUpdateActionReady and await syncAppUpdateInfo. After that,
 * shouldUpdateAppNow and shouldNudge read both stored values. A forced or resumed update runs as
 * an immediate Play flow. A nudge runs a flexible flow, and a single registered install listener
 * tracks its download and reports progress to MainActivity as snackbars.
 */
package dk.dr.radio.core.forceupdate

import android.app.Activity
import android.content.Context

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.util.checkDebug
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.Serializable

import timber.log.Timber

class AppUpdateHandler(
    appContext: Context,
    private val preferences: DRPrefs,
) {

    private val appUpdateManager = AppUpdateManagerFactory.create(appContext)
    private var appUpdateAction: AppUpdateAction? = null
    /**
     * Null until syncAppUpdateInfo succeeds, and reset to null by a failed or timed-out fetch,
     * which makes every update check below false.
     */
    private var updateInfo: AppUpdateInfo? = null
    /**
     * The one listener currently registered with the manager, kept so that a later
     * startFetchingUpdate can unregister it before adding a new one.
     */
    private var listener: InstallStateUpdatedListener? = null


    /**
     * True when an immediate update started earlier was left unfinished, so it is resumed whatever
     * the current action is.
     */
    private val hasUpdateInProgress: Boolean
        get() = updateInfo?.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS

    private val shouldForceUpdate: Boolean
        get() = updateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateAction == AppUpdateAction.FORCE_UPDATE

    val shouldNudge: Boolean
        get() = updateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateAction == AppUpdateAction.NUDGE

    @Serializable
    data class NudgeMeta(val nudgeVersion: String, val nudgeCount: Int) {
        /**
         * Returns a new copy with the count raised by one, for example 2 becomes 3, and leaves the
         * version unchanged.
         */
        fun bumpNudgeCount() = copy(nudgeCount = nudgeCount + 1)
    }


    /** Call whenever you get an action of [AppUpdateAction] */
    fun onUpdateActionReady(appUpdateAction: AppUpdateAction) {
        this.appUpdateAction = appUpdateAction
    }

    /**
     * Fetch and store [AppUpdateInfo] from playstore to decide if we should or can perform an update
     */
    suspend fun syncAppUpdateInfo() {
        updateInfo = try {
            // The Play task may never complete, so after 5000 ms the fetch gives up and updateInfo
            // becomes null, which means no update is offered.
            withTimeout(5000) {
                suspendCancellableCoroutine<AppUpdateInfo?> { cnt ->
                    appUpdateManager.appUpdateInfo.addOnCompleteListener {
                        // A failed task also yields null rather than throwing.
                        val res = if (it.isSuccessful) it.result else null
                        // The cancellation handler is empty because nothing needs releasing if the
                        // coroutine is cancelled before it resumes.
                        cnt.resume(res) { _, _, _ -> }
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            Timber.e(e, "Timeout while fetching app update info")
            null
        }
    }

    /**
     * Method to be called after [syncAppUpdateInfo] to check if we should show blocking force update.
     */
    fun shouldUpdateAppNow(): Boolean {
        checkDebug(appUpdateAction != null) { "appUpdateAction info shouldn't be null" }
        // Also true when a previous immediate update is still in progress, even if the action is
        // not FORCE_UPDATE.
        return shouldForceUpdate || hasUpdateInProgress
    }

    /**
     * Starts the force update flow. If called at the wrong time it throw some exceptions
     */
    fun startUpdatingApp(activity: Activity) {
        if (updateInfo == null) {
            throw IllegalStateException("This shouldn't be null if we are to make a forced update")
        }
        checkDebug(shouldForceUpdate || hasUpdateInProgress) {
            "This method shouldn't be called if we don't have a force-update or an update-in-progess"
        }
        // The two checks compare against different availability values, so at most one of the two
        // blocks below runs on any call.
        if (hasUpdateInProgress) {
            updateInfo?.let {
                // An update that is already downloaded only needs installing; otherwise the
                // immediate flow is launched again to resume it.
                if (it.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateManager.completeUpdate()
                } else {
                    appUpdateManager.startUpdateFlowForResult(
                        it, AppUpdateType.IMMEDIATE, activity, APP_UPDATE_REQUEST_CODE
                    )
                }
            }
        }

        if (shouldForceUpdate) {
            updateInfo?.let {
                appUpdateManager.startUpdateFlowForResult(
                    it, AppUpdateType.IMMEDIATE, activity, APP_UPDATE_REQUEST_CODE
                )
            }
        }
    }

    /**
     * Checks and starts the nudge update for the user to accept or not
     */
    fun checkAndStartNudgeFlow(mainActivity: MainActivity) {
        if (!shouldNudge) return

        updateInfo?.let {
            // Ask the user to start the update only if its already not started
            when (it.installStatus()) {
                // A finished download is offered for install instead of starting a new flow, and
                // the nudge count is not raised.
                InstallStatus.DOWNLOADED -> {
                    showDownloadSuccess(mainActivity)
                    return
                }
                else -> Unit
            }

            // Stores the raised nudge count before the flexible flow is shown, so each shown nudge
            // is counted.
            preferences.addNudgeMeta(preferences.nudgeMeta.bumpNudgeCount())

            appUpdateManager.startUpdateFlowForResult(
                it, AppUpdateType.FLEXIBLE, mainActivity, APP_UPDATE_REQUEST_CODE
            )
        }
    }

    /**
     * Start downloading the update if the user approves
     */
    fun startFetchingUpdate(mainActivity: MainActivity) {
        showDownloadStarted(mainActivity)
        // The listener unregisters itself on every terminal status, and only FAILED or UNKNOWN
        // show an error. Intermediate statuses such as downloading are ignored.
        val listener = InstallStateUpdatedListener { state ->
            fun unregisterListener() = this@AppUpdateHandler.listener?.let {
                appUpdateManager.unregisterListener(it)
            }

            when (state.installStatus()) {
                InstallStatus.UNKNOWN, InstallStatus.FAILED -> {
                    unregisterListener()
                    showDownloadFailed(mainActivity)
                }
                InstallStatus.CANCELED -> {
                    unregisterListener()
                }
                InstallStatus.DOWNLOADED -> {
                    unregisterListener()
                    showDownloadSuccess(mainActivity)
                    return@InstallStateUpdatedListener
                }
                else -> {
                    return@InstallStateUpdatedListener
                }
            }
        }
        // Removes any listener left from an earlier call, so only one listener tracks the
        // download.
        this.listener?.let { appUpdateManager.unregisterListener(it) }
        appUpdateManager.registerListener(listener)
        this.listener = listener
    }


    private fun showDownloadStarted(mainActivity: MainActivity) {
        mainActivity.onSnackbarRequested(
            SingleEventAction.ShowSnackbar(
                message = string(R.string.app_update_dl_started_msg),
                icon = drawable(R.drawable.ic_circle_exclamation_24dp)
            )
        )
    }

    private fun showDownloadFailed(mainActivity: MainActivity) {
        mainActivity.onSnackbarRequested(
            SingleEventAction.ShowSnackbar(
                message = string(R.string.app_update_dl_failed_msg),
                // Explicit 0 instead of the default value
                duration = 0,
                icon = drawable(R.drawable.ic_circle_exclamation_24dp)
            )
        )
    }

    private fun showDownloadSuccess(mainActivity: MainActivity) {
        // The snackbar action calls completeUpdate, which installs the downloaded update.
        mainActivity.onSnackbarRequested(
            SingleEventAction.ShowSnackbar(
                message = string(R.string.app_update_dl_success_msg),
                icon = drawable(R.drawable.ic_download_24dp),
                actionText = string(R.string.app_update_dl_success_action),
                listener = { appUpdateManager.completeUpdate() }
            )
        )
    }

    companion object {
        /**
         * Passed with every update flow so that the activity can match the flow's result.
         */
        private const val APP_UPDATE_REQUEST_CODE = 7
    }
}
