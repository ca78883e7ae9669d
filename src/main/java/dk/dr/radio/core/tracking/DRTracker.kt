/*
 * Sends the radio app's analytics through the Meldelio SDK: app launches, promotions, scheduled
 * notifications, list actions and playback. initializeMeldelio waits for the first non-null
 * consents, marks the tracker enabled and then replays conversions queued before that point.
 * Events passed to the public trackEvent are tagged with the environment and the ids of granted
 * consents, and learn-relevant events with a profile also get a learn payload. Playback reports go
 * through trackPlayerEvent, which compares each PlayEvent with the previous one to choose a
 * playback state. Learn actions for plays are held back ten minutes on a main-thread Handler, and
 * pausing cancels them.
 */
package dk.dr.radio.core.tracking

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.meldelio.Meldelio
import dk.dr.radio.business2.model.ProfileId
import dk.dr.radio.core.datastore.model.AppTrackingPreferences
import dk.dr.radio.core.datastore.model.ThemePreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.storage.DRPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import timber.log.Timber
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Value of the top-level "environment" field added to events, conversions and play reports built
 * in this file.
 */
private val appEnvironmentValue: String = "prod"

/**
 * Only these seven event types count as of learn interest; every other type returns false.
 */
private fun EventType.isOfLearnInterest() =
    this == EventType.FOLLOW ||
    this == EventType.SHARED ||
    this == EventType.DOWNLOAD ||
    this == EventType.SEARCH_RESULTS ||
    this == EventType.PLAYED_LIVE ||
    this == EventType.SUBSEQUENT_PLAYED_LIVE ||
    this == EventType.PLAYED_OD

/**
 * Holds the consent, profile and playback state that the tracking methods read; the fields are
 * plain vars without synchronization.
 */
class DRTracker(
    private val application: Application,
    private val dataStore: DataStore<Preferences>,
    private val prefs: DRPrefs
) {

    /**
     * Snapshot handed to trackPlayerEvent. The urn prefix decides live versus on-demand, offset is
     * sent as startOffset, and addedFrom is reported as autoPlayReason only while playing.
     */
    data class PlayEvent(
        val urn: String,
        val isPlaying: Boolean,
        val offset: Duration,
        val duration: Duration,
        val addedFrom: String?,
    )

    /**
     * Each read builds a new Recent with fresh delegates, so callers need not keep the instance.
     */
    val recent: Recent
        get() = Recent(this)

    /**
     * Reports progress-removed and resume-playing actions for the resume list, with "Lyt videre"
     * as the list name.
     */
    class Recent(tracker: DRTracker) {
        private val resumePlayingDelegate = Event.ResumePlaying.Impl(tracker, "Lyt videre")
        private val progressRemovedDelegate = Event.ProgressRemoved.Impl(tracker, "Lyt videre")

        fun trackProgressRemoved(
            oneBasedIndex: Int,
            tab: Feature.Tab,
            spotTrackingType: Feature.SpotTrackingType
        ) {
            progressRemovedDelegate.trackProgressRemoved(oneBasedIndex, tab, spotTrackingType)
        }

        fun trackResumePlaying(
            oneBasedIndex: Int,
            tab: Feature.Tab,
            spotTrackingType: Feature.SpotTrackingType
        ) {
            resumePlayingDelegate.trackResumePlaying(oneBasedIndex, tab, spotTrackingType)
        }
    }

    val history: History
        get() = History(this)

    /**
     * Same as Recent, but the events carry "Historik" as the list name.
     */
    class History(tracker: DRTracker) {
        private val resumePlayingDelegate = Event.ResumePlaying.Impl(tracker, "Historik")
        private val progressRemovedDelegate = Event.ProgressRemoved.Impl(tracker, "Historik")

        fun trackProgressRemoved(
            oneBasedIndex: Int,
            tab: Feature.Tab,
            spotTrackingType: Feature.SpotTrackingType
        ) {
            progressRemovedDelegate.trackProgressRemoved(oneBasedIndex, tab, spotTrackingType)
        }

        fun trackResumePlaying(
            oneBasedIndex: Int,
            tab: Feature.Tab,
            spotTrackingType: Feature.SpotTrackingType
        ) {
            resumePlayingDelegate.trackResumePlaying(oneBasedIndex, tab, spotTrackingType)
        }

    }

    /**
     * Conversions sent before tracking is enabled wait here. They are keyed by type, so a second
     * conversion of the same type replaces the earlier data but keeps its original place in the
     * order.
     */
    private val queuedConversions = LinkedHashMap<ConversionType, Map<String, Any>>()
    /**
     * Set from Meldelio's JavaScript-ready callback and read only by ensureMeldelioIsRunning.
     */
    private var isMeldelioReady = false
    /**
     * Turns true in initializeMeldelio once consents are known and is never reset; only
     * trackConversion checks it.
     */
    private var isEnabled = false
    /**
     * Last reported play, compared by urn to tell a new item from a continuing one. It is cleared
     * on stop or completion, so the next report counts as new.
     */
    private var lastPlayEvent: PlayEvent? = null
    /**
     * The single pending delayed learn action. A new postponedSend, onPausePlayer or any
     * non-playing player report removes it.
     */
    private var deferredPlayTracking: Runnable? = null
    /**
     * Bound to the main looper, so delayed learn actions run on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Needed for the learn payload; while it is null, learn events are sent without a payload.
     */
    private var profile: ProfileId? = null
    /**
     * Set only when a delayed PLAYED_LIVE action actually runs, so a channel becomes current only
     * after ten uninterrupted minutes.
     */
    private var currentChannelId: String? = null
    /**
     * Maps consent id to granted flag. Null means not yet known, which keeps initializeMeldelio
     * waiting and makes getConsentIds return an empty list.
     */
    private val consents = MutableStateFlow<Map<String, Boolean>?>(null)

    /**
     * Suspends until updateConsents supplies a non-null map. Events sent meanwhile are not held
     * back; only conversions are queued.
     */
    suspend fun initializeMeldelio() {
        Meldelio.bootstrap(application, "MELDELIO_ACCOUNT_ID", "MELDELIO_APP_ID")
        Meldelio.setOnJavascriptReadyListener { isMeldelioReady = true }
        // Wait until the consents are known before tracking anything
        consents.first { it != null }
        isEnabled = true

        val isFirstSession = AppTrackingPreferences.isFirstSession

        // Passes true as the fallback, so a missing flag counts as a first session; this method
        // does not write the flag.
        if (isFirstSession.read(dataStore, true)) {
            // First session, send the app install event
            trackEvent(eventType = EventType.APP_INSTALL, eventData = emptyMap())
        }

        // Maps the stored night mode to a theme label; follow-system and any other stored value
        // give "automatic".
        val theme = when (ThemePreferences.mode.read(dataStore, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)) {
            AppCompatDelegate.MODE_NIGHT_YES -> "dark"
            AppCompatDelegate.MODE_NIGHT_NO -> "light"
            else -> "automatic"
        }
        // Send any conversions that were queued before Meldelio was ready
        queuedConversions.forEach { (conversionType, conversionData) ->
            trackConversion(conversionType, conversionData)
        }
        trackEvent(
            eventType = EventType.APP_LAUNCH,
            eventData = mapOf(
                "theme" to theme,
                "recommendedAutoPlay" to prefs.allowRecommendOfEpisodes
            )
        )
    }

    fun ensureMeldelioIsRunning() {
        // This initializes the network manager only while the JavaScript side is not ready and
        // Meldelio is not waiting for a webview.
        if (!isMeldelioReady && !Meldelio.getWaitingForWebview()) {
            Meldelio.getNetworkManager()?.initialize()
        }
    }

    fun updateConsents(consents: Map<String, Boolean>?) {
        // Passing null puts the consents back into the unknown state. Before initialization this
        // keeps initializeMeldelio waiting.
        this.consents.update {
            consents
        }
    }

    /**
     * Read only by the learn payload in trackEvent; null stops that payload from being built.
     */
    fun updateProfile(profile: ProfileId?) {
        this.profile = profile
    }

    /**
     * Leaves a crash breadcrumb, fixes the content type for some events, builds the learn payload
     * and adds environment and consent before handing the map on. The type argument only ever
     * reaches the learn payload.
     */
    fun trackEvent(
        eventType: EventType,
        eventData: Map<String, Any?>,
        learnId: String? = null,
        type: String? = null,
    ) {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            "DRTracker",
            "trackEvent",
            "Event: ${eventType.name}\n data $eventData"
        )

        // Play and download events always use "episode" and FOLLOW always uses "series", whatever
        // the caller passed; other events keep the given type.
        @Suppress("NAME_SHADOWING")
        val type = when (eventType) {
            EventType.DOWNLOAD,
            EventType.PLAYED_LIVE,
            EventType.SUBSEQUENT_PLAYED_LIVE,
            EventType.PLAYED_OD -> "episode"
            EventType.FOLLOW -> "series"
            else -> type
        }

        // Built only when all three conditions hold. E.g. PLAYED_OD with learnId "abc" and a
        // profile gives contentType "episode" and contentItemId "abc", plus an entry keyed by the
        // profile type's tracking name holding the profile id.
        val learnPayload = if (eventType.isOfLearnInterest() && learnId != null && profile != null) {
            mapOf(
                "environment" to "prod",
                profile!!.type.tracking to profile!!.id,
                "eventName" to eventType.tracking,
                "contentType" to type,
                "contentItemId" to learnId
            )
        } else {
            null
        }

        // Base properties override the values given in the event data
        val completeEventData = eventData + mutableMapOf(
            "environment" to appEnvironmentValue,
            "consent" to getConsentIds(),
            "payload" to learnPayload,
        ).filterValues { it != null }

        Timber.i("trackEvent \uD83D\uDDB2: eventType: ${eventType.tracking}\n$completeEventData")

        // Hands the merged map to the private overload unchanged; a null payload was already
        // filtered out, so no "payload" key is sent then.
        trackEvent(
            name = eventType.tracking,
            eventData = completeEventData
        )
    }

    /**
     * Sends at once when enabled, adding environment and consent. Before that it only queues, and
     * initializeMeldelio replays the queue after enabling.
     */
    fun trackConversion(conversionType: ConversionType, conversionData: Map<String, Any>) {
        if (isEnabled) {
            val completeEventData = conversionData + mutableMapOf<String, Any>(
                "environment" to appEnvironmentValue,
                "consent" to getConsentIds()
            )
            Timber.i("trackConversion: ${conversionType.tracking} $completeEventData")
            Meldelio.trackConversion(
                conversionType.tracking, completeEventData
            )
        } else {
            queuedConversions[conversionType] = conversionData
        }
    }

    /**
     * Builds the INTERNAL_PROMOTION map for a promoted spot; optional fields are left out when
     * null rather than sent as null.
     */
    fun trackInternalPromotion(
        tab: CharSequence,
        splitTestId: String?,
        title: CharSequence? = null,
        titleBand: CharSequence,
        isTitleBandSub: Boolean,
        type: String? = null,
        placement: Pair<Int, Int>,
        seriesSlug: String? = null,
        channelSlug: CharSequence? = null,
        channelName: CharSequence? = null,
        nowPlaying: CharSequence? = null,
        label: CharSequence? = null,
        count: Int? = null
    ) {
        val extraTrackingData = buildMap<String, Any> {
            put("environment", appEnvironmentValue)
            put("tab", tab)
            if (splitTestId != null) {
                put("variant", splitTestId)
            }
            put("titleBand", titleBand)
            // With isTitleBandSub, the same band text is sent a second time under "sub".
            if (isTitleBandSub) {
                put("sub", titleBand)
            }
            if (type != null && title != null) {
                // The key is the caller's type and is set only when both type and title are given.
                // E.g. type "series", title "Foo" and seriesSlug "bar" give "series" to "Foo-bar".
                put(type, title.toString() + (if (seriesSlug != null) "-$seriesSlug" else ""))
            }
            // Row and spot are used exactly as passed, e.g. (2, 3) gives
            // "radio-list:row-2:spot-3".
            put("placement", "radio-list:row-${placement.first}:spot-${placement.second}")
            if (channelSlug != null) {
                put("channelSlug", channelSlug)
            }
            if (channelName != null) {
                put("channelTitle", channelName)
            }
            if (nowPlaying != null) {
                put("nowPlaying", nowPlaying)
            }
            if (label != null) {
                put("label", label)
            }
            if (count != null) {
                put("count", count)
            }
        }
        trackEvent(EventType.INTERNAL_PROMOTION, extraTrackingData)
    }

    /**
     * Episode variant: the title always goes under "episode", with "-slug" appended when
     * seriesSlug is given, and seriesTitle goes under "series" when present.
     */
    fun trackInternalPromotionEpisode(
        tab: CharSequence,
        splitTestId: String?,
        title: CharSequence,
        seriesTitle: CharSequence?,
        titleBand: CharSequence,
        isTitleBandSub: Boolean,
        placement: Pair<Int, Int>,
        seriesSlug: String? = null,
        count: Int? = null
    ) {
        val extraTrackingData = buildMap<String, Any> {
            put("environment", appEnvironmentValue)
            put("tab", tab)
            if (splitTestId != null) {
                put("variant", splitTestId)
            }
            put("titleBand", titleBand)
            if (isTitleBandSub) {
                put("sub", titleBand)
            }
            put("episode", title.toString() + (if (seriesSlug != null) "-$seriesSlug" else ""))
            if (seriesTitle != null) {
                put("series", seriesTitle)
            }
            put("placement", "radio-list:row-${placement.first}:spot-${placement.second}")
            if (count != null) {
                put("count", count)
            }
        }
        trackEvent(EventType.INTERNAL_PROMOTION, extraTrackingData)
    }

    /**
     * Channel and production number are left out when null; the title is always sent.
     */
    fun trackScheduledNotificationAdded(
        channelSlug: String?,
        title: String,
        productionNumber: String?
    ) {
        val extraTrackingData = buildMap<String, Any> {
            if (channelSlug != null) {
                put("channel", channelSlug)
            }
            put("title", title)
            if (productionNumber != null) {
                put("productionNumber", productionNumber)
            }
        }

        trackEvent(
            eventType = EventType.SCHEDULED_NOTIFICATION_ADDED,
            eventData = extraTrackingData
        )
    }

    /**
     * Sends the same fields as trackScheduledNotificationAdded, under the opened event.
     */
    fun trackScheduledNotificationOpened(
        channelSlug: String?, title: String, productionNumber: String?
    ) {
        val extraTrackingData = buildMap<String, Any> {
            if (channelSlug != null) {
                put("channel", channelSlug)
            }
            put("title", title)
            if (productionNumber != null) {
                put("productionNumber", productionNumber)
            }
        }

        trackEvent(
            eventType = EventType.SCHEDULED_NOTIFICATION_OPENED,
            eventData = extraTrackingData
        )
    }

    /**
     * Schedules PLAYED_LIVE for a channel other than the current one, otherwise
     * SUBSEQUENT_PLAYED_LIVE; either fires after ten minutes unless cancelled. A null
     * learnActionId returns before scheduling and leaves any pending action in place.
     */
    fun onPlayLiveStarted(learnActionId: String?, channelId: String) {
        learnActionId ?: return
        // E.g. start channel A: after ten minutes PLAYED_LIVE is sent and A becomes current. Start
        // A again later and SUBSEQUENT_PLAYED_LIVE is scheduled instead.
        if (currentChannelId != channelId) {
            postponedSend {
                currentChannelId = channelId
                sendLearnAction(EventType.PLAYED_LIVE, learnActionId)
            }
        } else {
            postponedSend { onSubsequentPlayStarted(learnActionId) }
        }
    }

    /**
     * Reports the playback state of the current item. When the urn changed and this is not itself
     * a stop, it first sends STOP for the previous item.
     */
    fun trackPlayerEvent(playEvent: PlayEvent, isStopped: Boolean = false) {
        // Any non-playing report cancels the pending learn action, so pausing within ten minutes
        // means no play learn event.
        if (!playEvent.isPlaying) {
            deferredPlayTracking?.let { handler.removeCallbacks(it) }
        }
        // A null lastPlayEvent counts as a different item.
        val isSamePlayEvent = lastPlayEvent?.urn == playEvent.urn
        if (!isSamePlayEvent && !isStopped) {
            lastPlayEvent?.let { sendPlayEvent(it.copy(isPlaying = false), PlaybackState.STOP) }
        }
        // Stored before the state is chosen; the stop and complete branches clear it again.
        lastPlayEvent = playEvent
        // Order matters: stop wins, then a playing channel exits early without a report, then
        // playing states, then the completion check, then pause.
        val tracking = when {
            isStopped -> {
                lastPlayEvent = null
                PlaybackState.STOP
            }

            // A playing live channel is not reported here
            playEvent.isPlaying && playEvent.urn.startsWith("urn:dr:radio:channel") -> return

            // The first playing report for a urn is START; later ones for the same urn are
            // CONTINUE.
            playEvent.isPlaying && !isSamePlayEvent -> PlaybackState.START
            playEvent.isPlaying -> PlaybackState.CONTINUE
            // A non-playing episode within five seconds of its end counts as complete. E.g.
            // duration 30:00 with offset 29:57 gives 29:55 < 29:57, so COMPLETE; offset 29:50
            // gives PAUSE.
            playEvent.duration - 5000.toDuration(DurationUnit.MILLISECONDS) < playEvent.offset && playEvent.urn.startsWith("urn:dr:radio:episode") -> {
                lastPlayEvent = null
                PlaybackState.COMPLETE
            }

            else -> PlaybackState.PAUSE
        }
        sendPlayEvent(playEvent, tracking)
    }

    /**
     * Only cancels the pending learn action; no pause report is sent from here.
     */
    fun onPausePlayer() {
        deferredPlayTracking?.let { handler.removeCallbacks(it) }
    }

    private fun onSubsequentPlayStarted(learnId: String) {
        sendLearnAction(EventType.SUBSEQUENT_PLAYED_LIVE, learnId)
    }

    /**
     * Unlike onPlayLiveStarted, a null id still schedules an action, which cancels any pending
     * one; sendLearnAction drops the null when the action fires.
     */
    fun onOnDemandPlayStarted(learnActionId: String?) {
        Timber.i("onOnDemandPlayStarted with $learnActionId")
        postponedSend {
            sendLearnAction(EventType.PLAYED_OD, learnActionId)
        }
    }

    /**
     * Sends an event with empty data, so only the base fields and the learn payload built from
     * learnId are sent; a null id sends nothing.
     */
    private fun sendLearnAction(event: EventType, learnId: String?) {
        learnId ?: return
        trackEvent(
            eventType = event,
            eventData = emptyMap(),
            learnId = learnId
        )
    }

    /**
     * Channel urns go under "channel" as live streams and any other urn under "urn" as on-demand;
     * the offset is sent in whole milliseconds. Environment and consent are put in directly here.
     */
    private fun sendPlayEvent(playEvent: PlayEvent, playbackState: PlaybackState) {
        val tracking = playbackState.tracking
        val trackingData = buildMap<String, Any> {
            put("environment", appEnvironmentValue)
            put("consent", getConsentIds())
            when {
                playEvent.urn.startsWith("urn:dr:radio:channel") -> {
                    put("channel", playEvent.urn)
                    put("streamType", "live")
                }

                else -> {
                    put("urn", playEvent.urn)
                    put("streamType", "od")
                }
            }
            put("startOffset", playEvent.offset.inWholeMilliseconds)
            // Sent only with a playing event, so STOP and PAUSE reports omit it.
            if (playEvent.addedFrom != null && playEvent.isPlaying) {
                put("autoPlayReason", playEvent.addedFrom)
            }
        }
        Timber.i("trackPlayerEvent \uD83D\uDCF2 state: ${playbackState.tracking} $trackingData")
        trackEvent(
            tracking,
            trackingData
        )
    }

    /**
     * Keeps at most one pending action: the earlier one is removed before the new one is posted
     * ten minutes ahead on the main looper.
     */
    private fun postponedSend(action: () -> Unit) {
        deferredPlayTracking?.let { handler.removeCallbacks(it) }
        val runnable = Runnable {
            action.invoke()
        }
        deferredPlayTracking = runnable
        handler.postDelayed(runnable, 10.minutes.inWholeMilliseconds)
    }

    /**
     * Passes name and data to Meldelio as given, without adding a breadcrumb, payload or consent.
     */
    private fun trackEvent(name: String, eventData: Any) {
        Meldelio.trackEvent(name, eventData)
    }

    /**
     * Ids of consents whose flag is true, e.g. {"a": true, "b": false} gives ["a"]; unknown
     * consents give an empty list.
     */
    private fun getConsentIds(): List<String> =
        consents.value.orEmpty()
            .filter { it.value }.keys.toList()

    /**
     * Each Impl sends its list action through the public trackEvent, with its feature name as
     * "list", the one-based index, and the spot type and tab pairs.
     */
    object Event {
        object ProgressRemoved {
            class Impl(
                private val tracker: DRTracker,
                private val feature: String
            ) {
                fun trackProgressRemoved(
                    oneBasedIndex: Int,
                    tab: Feature.Tab,
                    spotTrackingType: Feature.SpotTrackingType
                ) {
                    tracker.trackEvent(
                        EventType.PROGRESS_REMOVED,
                        mapOf(
                            "environment" to appEnvironmentValue,
                            "index" to oneBasedIndex,
                            "list" to feature,
                            spotTrackingType.asKeyValue(),
                            tab.asKeyValue()
                        )
                    )
                }
            }
        }

        object ResumePlaying {
            class Impl(
                private val tracker: DRTracker,
                private val feature: String
            ) {

                fun trackResumePlaying(
                    oneBasedIndex: Int,
                    tab: Feature.Tab,
                    spotTrackingType: Feature.SpotTrackingType
                ) {
                    tracker.trackEvent(
                        EventType.RESUME_PLAYING,
                        mapOf(
                            "environment" to appEnvironmentValue,
                            "index" to oneBasedIndex,
                            "list" to feature,
                            spotTrackingType.asKeyValue(),
                            tab.asKeyValue()
                        )
                    )
                }

            }
        }
    }

    /**
     * Pairs merged into list events: SpotTrackingType gives the "type" entry and Tab gives the
     * "tab" entry, e.g. YOUR_PAGE gives "tab" to "Din lyd".
     */
    object Feature {
        enum class SpotTrackingType(private val value: String) {
            CHANNEL("channel"),
            EPISODE("episode");

            fun asKeyValue() = "type" to value
        }

        enum class Tab(val value: String) {
            PODCASTS("Podcasts"),
            YOUR_PAGE("Din lyd");

            fun asKeyValue() = "tab" to value
        }
    }
}
