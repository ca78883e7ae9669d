/*
 * Reports device, app and usage traits to the Talsano survey library and forwards screen enter and
 * leave events once the app allows it. Static traits are sent together at construction, while the
 * screen-reader, car-interface and launch-count traits arrive later from coroutines on the
 * injected scope. Screen events are sent only after enable() has been called. An entry that
 * arrives before the startup dialog has been shown waits in readyJob, and a newer entry or any
 * exit cancels it.
 */
package dk.dr.radio.core.managers

import android.app.Application
import android.os.Build

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.talsano.surveys.Talsano
import com.talsano.surveys.traits.UserTrait

import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.AppTrackingPreferences
import dk.dr.radio.extension.isTalkbackEnabled

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Sends user traits and screen enter and leave events to Talsano. Screen entries are held back
 * until the startup dialog has been shown.
 */
class SurveyManager(
    application: Application,
    private val scope: CoroutineScope,
    private val dataStore: DataStore<Preferences>,
    dialogManager: DialogManager,
    isTablet: Boolean,
) {
    init {
        Talsano.init(application)

        // Collected into one list so that all static traits reach Talsano in a single
        // setUserTraits call.
        val userTraits = mutableListOf<UserTrait>()

        userTraits += UserTrait("os", "Android")
        userTraits +=
            UserTrait(
                "osVersion",
                Build.VERSION.SDK_INT,
            )
        userTraits +=
            UserTrait(
                "appVersion",
                // Keeps only the version name in front of the build number in parentheses
                "8.33.3 (1)".split("(").firstOrNull()?.trim(),
            )
        userTraits += UserTrait("tablet", isTablet)

        userTraits += UserTrait("production", true)

        setUserTraits(userTraits)

        // Runs as long as the scope lives and re-sends the trait each time the TalkBack state
        // changes.
        scope.launch {
            application.isTalkbackEnabled.collectLatest { enabled ->
                setUserTrait(UserTrait("screenReader", enabled))
            }
        }

        scope.launch {
            val lastAndroidAutoSession = AppTrackingPreferences.lastAndroidAutoSession.read(dataStore, 0L)
            // Thirty days is 2,592,000,000 ms, so a session stored any earlier reads as false, and
            // so does the default of 0 when no session was ever stored.
            val hasUsedCarInterfaceInLast30Days =
                lastAndroidAutoSession > System.currentTimeMillis() - 30.toDuration(DurationUnit.DAYS).inWholeMilliseconds

            setUserTrait(UserTrait("hasUsedCarInterface", hasUsedCarInterfaceInLast30Days))
        }
    }

    private fun setUserTraits(userTraits: List<UserTrait>) {
        userTraits.forEach { userTrait ->
            qaTracking("setTrait: " + userTrait.key + ":" + userTrait.value)
        }

        Talsano.setUserTraits(userTraits)
    }

    private fun setUserTrait(userTrait: UserTrait) {
        setUserTraits(listOf(userTrait))
    }

    /**
     * Gates only screen events; traits are sent whether or not enable() was called.
     */
    private var enabled = false
    private val isReadyFlow: StateFlow<Boolean> = dialogManager.startUpDialogShown
    private var readyJob: Job? = null

    fun enable() {
        Timber.d("SurveyManager enabled")
        enabled = true
    }

    fun onScreenEntered(screenName: String) {
        // Reads the StateFlow's current value, so an entry made after the dialog was shown is sent
        // at once, without a coroutine.
        if (isReadyFlow.value) {
            if (enabled) {
                Talsano.enterScreen(screenName)
                qaTracking("enterScreen $screenName")
            }
        } else {
            // Only the latest screen waiting for readiness is entered.
            readyJob?.cancel()

            readyJob =
                scope.launch {
                    // Suspends until the dialog has been shown. If the job is cancelled first, the
                    // screen is never entered.
                    isReadyFlow.first { it == true }

                    // Checked when readiness arrives, not when the screen was entered, so an
                    // enable() made in between still counts.
                    if (enabled) {
                        Talsano.enterScreen(screenName)
                        qaTracking("enterScreen $screenName")
                    }

                    readyJob = null
                }
        }
    }

    fun onScreenExit(screenName: String) {
        // A screen left before readiness is never entered, but leaveScreen is still sent if
        // enabled.
        readyJob?.cancel()
        readyJob = null

        if (enabled) {
            Talsano.leaveScreen(screenName)
            qaTracking("leaveScreen $screenName")
        }
    }

    fun isLoggedIn(loggedIn: Boolean) {
        val userTrait = UserTrait("isLoggedIn", loggedIn)

        qaTracking("setTrait: " + userTrait.key + ":" + userTrait.value)

        Talsano.setUserTrait(userTrait)
    }

    fun updateAppLaunchCount() {
        // Reads the stored count (0 if absent), stores count + 1 and sends that value, so the
        // first launch reports 1.
        scope.launch {
            val currentAppLaunch = AppTrackingPreferences.currentAppLaunch.read(dataStore, 0L)

            AppTrackingPreferences.currentAppLaunch.write(dataStore, currentAppLaunch + 1L)
            Talsano.setUserTrait(UserTrait("launches", currentAppLaunch + 1L))
        }
    }

    private fun qaTracking(message: String) {}
}
