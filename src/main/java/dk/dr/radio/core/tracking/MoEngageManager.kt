/*
 * Wraps the MoEngage SDK: it starts the SDK disabled, turns it on or off as tracking consent
 * changes, and sends user identity, install or update status, screen events, push tokens and push
 * payloads to it. Calls that need a running SDK either wait for it by polling in a coroutine or,
 * for install and update status, set a flag that updateConsent replays after consent. A player
 * listener turns playback starts into podcast events, and identify tells the shared push listener
 * whether the user is logged in.
 */
package dk.dr.radio.core.tracking

import android.app.Application
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import com.moengage.core.DataCenter
import com.moengage.core.MoECoreHelper
import com.moengage.core.MoESdkStateHelper
import com.moengage.core.MoEngage
import com.moengage.core.Properties
import com.moengage.core.analytics.MoEAnalyticsHelper
import com.moengage.core.config.DataSyncConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.moengage.core.model.AppStatus
import com.moengage.core.model.SdkState
import com.moengage.firebase.MoEFireBaseHelper
import com.moengage.inapp.MoEInAppHelper
import com.moengage.pushbase.MoEPushHelper
import dk.dr.radio.R
import dk.dr.radio.media.extension.productionNumber
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class MoEngageManager(
    internal val application: Application,
    private val coroutineScope: CoroutineScope
) {
    private val playerListener: PlayerListener = PlayerListener()
    /**
     * Held weakly so this manager does not keep a released player alive; the listener reads the
     * current player through it.
     */
    private var weakPlayer: WeakReference<Player>? = null

    /**
     * Set when install or update status was reported while the SDK was disabled; updateConsent
     * sends the pending status once consent enables the SDK.
     */
    private var trackAsAppInstalled = false
    private var trackAsAppUpdated = false
    /**
     * Registered with the push SDK in init and told by identify whether the user is logged in, so
     * notification buttons can be filtered.
     */
    private val pushMessageListener: MoEngagePushMessageListener by lazy { MoEngagePushMessageListener() }


    enum class Event(val eventName: String) {
        ON_FRONTPAGE("[TRIGGER] Forside vist"),
        ON_LIVE("[TRIGGER] Radioguide vist"),
        ON_UMBRELLA_SERIES("[TRIGGER] Paraplyserieside vist"),
        ON_SERIES("[TRIGGER] Serieside vist"),
        ON_EPISODE("[TRIGGER] Episodeside vist"),
        ON_PODCAST_STARTED("[TRIGGER] Podcast startet");
    }

    init {
        val moEngageBuilder = MoEngage.Builder(
            application = application,
            appId = "YOUR_MOENGAGE_APP_ID",
            dataCenter = DataCenter.DATA_CENTER_2,
        ).configureNotificationMetaData(
            NotificationConfig(
                smallIcon = R.drawable.ic_notification_brand_48dp,
                largeIcon = R.drawable.ic_notification_brand_48dp,
                notificationColor = R.color.notification_icon_color,
                isMultipleNotificationInDrawerEnabled = true,
            )
        ).configureDataSync(
            DataSyncConfig(
                true,
                false,
            )
        ).configureLogs(
            LogConfig(
                Log.DEBUG,
                false,
            )
        )
        val config = moEngageBuilder.build()
        // Starting disabled means nothing is tracked until updateConsent(true) enables the SDK.
        MoEngage.initialiseDefaultInstance(config, SdkState.DISABLED)
        MoEPushHelper.getInstance().registerMessageListener(pushMessageListener)
    }

    /**
     * Each call switches the SDK to match the user's current choice; enabling also replays any
     * deferred status, and install wins over update when both are pending because only one branch
     * runs.
     */
    fun updateConsent(hasUserConsentedToTracking: Boolean) {
        if (hasUserConsentedToTracking) {
            Timber.d("User has consented to tracking, enabling MoEngage SDK")
            MoESdkStateHelper.enableSdk(application)
            if (trackAsAppInstalled) {
                markAppInstalled()
            } else if (trackAsAppUpdated) {
                markAppUpdated()
            }
        } else {
            Timber.d("User has not consented to tracking, disabling MoEngage SDK")
            MoESdkStateHelper.disableSdk(application)
        }
    }

    /**
     * Waits for the MoEngage SDK to be enabled after consent has been given.
     * @param timeoutMs Maximum time to wait for the SDK to be enabled. If the SDK is not enabled within this time, a [kotlinx.coroutines.TimeoutCancellationException] will be thrown.
     */
    internal suspend fun waitForSdkEnabled(timeoutMs: Long = 3_000L) {
        // Returns at once when already enabled; otherwise it polls every 150 ms, so the default
        // 3000 ms allows about 20 checks before the timeout.
        if (MoESdkStateHelper.isSdkEnabled(application)) {
            Timber.d("MoEngage SDK is already enabled")
            return
        }

        try {
            withTimeout(timeoutMs) {
                Timber.d("Waiting for MoEngage SDK to be enabled before identifying user")
                while (!MoESdkStateHelper.isSdkEnabled(application)) {
                    Timber.d("Waiting for MoEngage SDK to be enabled...")
                    delay(150L)
                }
                Timber.d("MoEngage SDK is enabled, proceeding with user identification")
            }
        } catch (e: TimeoutCancellationException) {
            Timber.w("MoEngage SDK was not enabled within the timeout period")
            // Rethrown after logging; inside a launched coroutine this cancellation exception ends
            // that coroutine before its later SDK calls.
            throw e
        }
    }

    /**
     * Runs on the IO dispatcher and updates the push listener's login flag before waiting, so
     * button filtering follows the latest login state even if the SDK never becomes enabled.
     */
    fun identify(anonymousId: String, userId: String?) {
        coroutineScope.launch(Dispatchers.IO) {
            pushMessageListener.setIsAuthenticated(userId != null)
            waitForSdkEnabled()

            val currentUserIdentity = getUserIdentity(MoEAnalyticsHelper)

            // A logged-in user keeps the stored profile when its uid equals either userId or
            // anonymousId, so an anonymous profile carries over on login: uid anon-1 with
            // anonymousId anon-1 and userId u-7 becomes u-7 without logout, while uid u-3 is
            // logged out first.
            if (userId != null) {
                // If the user is authenticated and the user has previously logged in with the same userId, we don't need to reset previous user
                if (currentUserIdentity != userId && currentUserIdentity != anonymousId) {
                    MoECoreHelper.logoutUser(application)
                }
                Timber.d("Identifying MoEngage user with userId: $userId")
                MoEAnalyticsHelper.identifyUser(application, userId)
            } else {
                // If the user is not authenticated and the user has previously logged in with the same anonymousId, we don't need to reset previous user
                if (currentUserIdentity != anonymousId) {
                    MoECoreHelper.logoutUser(application)
                }
                Timber.d("Identifying MoEngage user with anonymousId: $anonymousId")
                MoEAnalyticsHelper.identifyUser(application, anonymousId)
            }
        }
    }

    /**
     * Logs out only after the SDK is enabled; if that does not happen within the default timeout,
     * the logout is skipped.
     */
    fun resetIdentity() {
        Timber.d("Resetting MoEngage user identity")
        coroutineScope.launch {
            waitForSdkEnabled()
            MoECoreHelper.logoutUser(application)
        }
    }

    fun associatePlayer(player: Player) {
        this.weakPlayer = WeakReference(player)
        player.addListener(playerListener)
    }

    fun dissociatePlayer() {
        val player = this.weakPlayer?.get()
        player?.removeListener(playerListener)
        this.weakPlayer = null
    }

    /**
     * Reports the permission answer to the push SDK and then sets up its notification channels,
     * whatever the answer.
     */
    fun notificationPermissionGranted(isGranted: Boolean) {
        MoEPushHelper.getInstance().pushPermissionResponse(application, isGranted)
        MoEPushHelper.getInstance().setUpNotificationChannels(application)
    }

    /**
     * The production number attribute is added even when it is null, which is the default for
     * screen events.
     */
    fun onEvent(event: Event, spotProductionNumber: String? = null) {
        MoEAnalyticsHelper.trackEvent(
            application,
            event.eventName,
            Properties().addAttribute("DR Lyd Produktionsnummer", spotProductionNumber)
        )
        Timber.d("Tracking MoEngage event: ${event.eventName}, productionNumber: $spotProductionNumber")
    }

    fun updateFcmToken(token: String) {
        Timber.d("Updating push token in MoEngage")
        MoEFireBaseHelper.getInstance().passPushToken(application, token)
    }

    /**
     * Sends the install status and clears the pending flag if the SDK is enabled; otherwise keeps
     * it pending for updateConsent.
     */
    fun markAppInstalled() {
        if (MoESdkStateHelper.isSdkEnabled(application)) {
            MoEAnalyticsHelper.setAppStatus(application, AppStatus.INSTALL)
            trackAsAppInstalled = false
        } else {
            trackAsAppInstalled = true
        }
    }

    fun markAppUpdated() {
        if (MoESdkStateHelper.isSdkEnabled(application)) {
            MoEAnalyticsHelper.setAppStatus(application, AppStatus.UPDATE)
            trackAsAppUpdated = false
        } else {
            trackAsAppUpdated = true
        }
    }

    /**
     * Returns the uid entry of the stored identities, or null when none are stored.
     */
    private suspend fun getUserIdentity(helper: MoEAnalyticsHelper): String? {
        val userIdentities = helper.getUserIdentities(application) ?: emptyMap()
        Timber.d("Current MoEngage user identities: $userIdentities")
        return userIdentities["uid"]
    }

    /**
     * Unlike identify or passPushPayload, this does not wait for the SDK to be enabled.
     */
    fun onAppOpen() {
        Timber.d("MoEngageManager: onAppOpen")
        MoEInAppHelper.getInstance().showInApp(application)
    }

    /**
     * Waits up to 10 seconds (10000 ms), longer than the default, before handing the payload to
     * the SDK; on timeout the payload is not passed.
     */
    fun passPushPayload(data: Map<String, String>) {
        coroutineScope.launch() {
            Timber.d("Passing push payload to MoEngage: $data")
            waitForSdkEnabled(10.seconds.inWholeMilliseconds)
            Timber.d("MoEngage SDK is enabled, passing push payload")
            MoEFireBaseHelper.getInstance().passPushPayload(application, data)
        }
    }

    /**
     * Sends ON_PODCAST_STARTED once per production number: pausing and resuming the same item
     * sends nothing, while a new item sends an event when it starts playing.
     */
    private inner class PlayerListener : androidx.media3.common.Player.Listener {
        /**
         * Starts as null, so an item without a production number sends no event until a numbered
         * item has been tracked.
         */
        private var productionNumberPlayedTracked: String? = null

        private fun getPlayer() = weakPlayer?.get()

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val player = getPlayer()
            val productionNumber = player?.mediaMetadata?.productionNumber
            if (isPlaying && productionNumber != productionNumberPlayedTracked) {
                productionNumberPlayedTracked = productionNumber
                this@MoEngageManager.onEvent(Event.ON_PODCAST_STARTED, productionNumber)
            }
        }

        /**
         * Covers automatic moves to the next item, where playback continues without isPlaying
         * changing; for example, A playing and auto-advancing to B sends the event for B here.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (mediaItem == null) return

            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                val player = getPlayer()
                val productionNumber = player?.mediaMetadata?.productionNumber
                if (player?.isPlaying == true && productionNumber != productionNumberPlayedTracked) {
                    productionNumberPlayedTracked = productionNumber
                    this@MoEngageManager.onEvent(Event.ON_PODCAST_STARTED, productionNumber)
                }
            }
        }
    }
}
