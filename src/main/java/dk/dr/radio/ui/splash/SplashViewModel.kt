/*
 * Runs the splash screen's start-up work once the enter animation ends and picks where to go next.
 * Two coroutines start together: one sets a spinner flag after a 2-second delay, and the other
 * syncs update info, copies settings into prefs, computes the update action and sets up review
 * handling. When that work ends, the spinner is cleared and one of two one-shot events tells the
 * screen to start an app update or open the main activity.
 */
package dk.dr.radio.ui.splash

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

import dk.dr.radio.business2.SettingsManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.forceupdate.AppUpdateCalculatorUseCase
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.managers.SurveyManager
import dk.dr.radio.core.storage.DRPrefs

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

class SplashViewModel(
    private val appUpdateHandler: AppUpdateHandler,
    private val appUpdateCalculatorUseCase: AppUpdateCalculatorUseCase,
    private val appReviewHandler: AppReviewHandler,
    private val settingsManager: SettingsManager,
    private val appInstanceUUID: String,
    private val surveyManager: SurveyManager,
    private val prefs: DRPrefs,
) : DRViewModel2() {

    /**
     * Only this class writes the spinner state; observers get the read-only view below.
     */
    private val _showSpinner = MutableStateFlow(false)

    val showSpinner: StateFlow<Boolean> = _showSpinner.asStateFlow()

    init {
        // Version code of this build
        prefs.setAppStartVersionCode(15874)
    }

    /**
     * Each call repeats the launch-count update and all start-up work.
     */
    fun onEnterAnimationFinished() {
        Firebase.crashlytics.setUserId(appInstanceUUID)
        surveyManager.updateAppLaunchCount()
        viewModelScope.launch {
            delay(2000)
            _showSpinner.value = true
        }

        viewModelScope.launch {
            awaitAll(async {
                Timber.d("appUpdateHandler: syncAppUpdateInfo")
                appUpdateHandler.syncAppUpdateInfo()
                Timber.d("appUpdateHandler: syncAppUpdateInfo done")
                // Takes the first emitted settings value instead of collecting later changes.
                val settings = settingsManager.getSettings().first()
                // A null beacon URI keeps the beacon already stored in prefs.
                prefs.akamaiBeacon = settings.tracking.beaconUri ?: prefs.akamaiBeacon
                // setter fra settings: liveStreamInfo
                prefs.liveStreamBufferInSec = settings.liveStreamInfo.bufferLength.seconds.toInt()
                Timber.d("appUpdateHandler: settings $settings")
                // The update config is null when platform or config is missing; the computed
                // action is handed to the handler before the decision at the end.
                appUpdateHandler.onUpdateActionReady(
                    appUpdateCalculatorUseCase.invoke(appUpdateConfig = settings.platform?.config?.updateConfig)
                )
                Timber.d("appUpdateHandler: onUpdateActionReady")
                // Review stays disabled when the settings flag is absent.
                appReviewHandler.init(
                    isReviewEnabled = settings.platform?.config?.isAppReviewEnabled ?: false,
                    didCrashOnLastStart = Firebase.crashlytics.didCrashOnPreviousExecution()
                )
                Timber.d("appUpdateHandler: end")
            })
            // Runs only after awaitAll returns, so the update action has already been delivered to
            // the handler.
            _showSpinner.value = false
            if (appUpdateHandler.shouldUpdateAppNow()) {
                StartUpdatingApp.send()
            } else {
                StartMainActivity.send()
            }
        }
    }

    /**
     * One-shot event for the screen to start an app update.
     */
    object StartUpdatingApp : SingleEventAction.Custom()

    /**
     * One-shot event for the screen to open the main activity.
     */
    object StartMainActivity : SingleEventAction.Custom()
}
