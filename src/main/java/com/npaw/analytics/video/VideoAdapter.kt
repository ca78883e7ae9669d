/*
 * Tracks one playback and its ad breaks and turns adapter callbacks into analytics requests sent
 * through a per-view session object. The internal async methods read and update shared state: the
 * atomic flags, the chronos, the ad counters and any held-back break start. Each then hands an
 * event name and a parameter map to the current View, which passes it to its request handler.
 * Ordered work runs on a single-thread task executor through safeExecute, and queued tasks wait
 * until the constructor has attached both adapters. Init is sent first, and start waits until
 * title, duration, required metadata, the balancer decision and CDN parsing are ready; a
 * one-second scheduler retries the start until then. A stop resets state, and once destroy() has
 * been requested it starts a teardown that waits up to a second for the view, runs diagnostics and
 * notifies the lifecycle listeners.
 */
package com.npaw.analytics.video

import android.app.Activity
import android.os.SystemClock

import com.npaw.NpawPlugin
import com.npaw.analytics.diagnostics.VideoDiagnostics
import com.npaw.analytics.session.Session
import com.npaw.analytics.utils.Log.getAnalytics
import com.npaw.analytics.video.ads.AdAdapter
import com.npaw.analytics.video.base.BaseAdapterEventListener
import com.npaw.analytics.video.cdn.CdnParseService
import com.npaw.analytics.video.params.VideoGettersMixin
import com.npaw.analytics.video.player.PlayerAdapter
import com.npaw.balancer.diagnostics.BalancerDiagnostics
import com.npaw.core.CoreAnalytics
import com.npaw.core.options.AnalyticsOptions
import com.npaw.core.sessions.VideoSession
import com.npaw.core.util.Chrono
import com.npaw.core.util.NPAWUtil
import com.npaw.core.util.StringUtil
import com.npaw.core.util.extensions.addTriggeredEvents
import com.npaw.core.util.thread.BasicThreadFactory
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.params.Param
import com.npaw.shared.extensions.Log

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.min
import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield

import okhttp3.OkHttpClient

/**
 * The player and ad adapters passed in are attached in init, and each later reassignment goes
 * through the observable delegates below. Every loop over videoAdapterLifecycleListenerList
 * synchronizes on that list itself, so each notification pass runs under the same monitor.
 */
@Suppress("TooManyFunctions")
class VideoAdapter(
    npawPlugin: NpawPlugin,
    private val eventConsumer: EventConsumer,
    private val httpMethod: HttpMethod,
    val options: VideoOptions,
    val identifier: String,
    playerAdapter: PlayerAdapter<*>,
    adAdapter: AdAdapter<*>,
    httpClient: OkHttpClient,
    private val viewIdProvider: ViewIdProvider,
    activity: Activity?,
    private val videoAdapterLifecycleListenerList: List<VideoAdapterLifecycleListener>,
    private val session: Session
) {

    /**
     * Resolves each setting from the per-video options first and falls back to the plugin-wide
     * analytics options. It is created on first use, so it reads both objects as they are at that
     * moment.
     */
    private val combinedOptions by lazy {
        CombinedOptions(options, npawPlugin.analyticsOptions)
    }

    /**
     * Consumed by asyncAdBreakStop. When the break that just ended was a post-roll and this flag
     * is set, the flag is cleared and a player stop is fired after the break stop.
     */
    var sendStopOnPostRoll: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds the ad, ad-in-break and break counters plus the last reported position. reset() clears
     * only the break number, so the ad counter runs on across stops.
     */
    private var adNumberInfo: AdNumberInfo = AdNumberInfo(this)
    /**
     * Held weakly so the activity can still be collected; delayedDestroy sets it to null.
     */
    internal var currentActivityRef: WeakReference<Activity>? = null

    val analyticsOptions = npawPlugin.analyticsOptions

    val skipNextGoingBackgroundOrDestroyingActivity: AtomicBoolean = AtomicBoolean(false)

    private val cdnParseService: CdnParseService by lazy {
        CdnParseService(this, npawPlugin.analyticsOptions, httpClient)
    }

    internal val coreAnalytics: CoreAnalytics = npawPlugin.core
    private val balancerDiagnostics: BalancerDiagnostics = npawPlugin.balancer.diagnostics
    /**
     * Read once at construction. getContentPlaybackType uses this snapshot, so "Offline" does not
     * follow later changes to the options.
     */
    private val isOffline: Boolean = npawPlugin.analyticsOptions.isOffline

    private val chronos by lazy {
        VideoChronos()
    }

    /**
     * Invoked as the last step of the delayedDestroy coroutine, after the executor has been shut
     * down.
     */
    private val cleanDestroyedVideo: () -> Unit = {
        npawPlugin.cleanDestroyedVideos()
    }

    /**
     * Cancels the one-second start retry. It is null when no retry is scheduled, and
     * stopDelayedStart both invokes it and clears it.
     */
    private var cancelDelayedStart: (() -> Boolean)? = null
    /**
     * A copy of the ad break start parameters, kept while the ad adapter asks for the break start
     * to be delayed. It is sent and cleared either in asyncAdBreakStart, once the position is
     * known or the break is triggered again, or in asyncAdBreakStop just before the break stop.
     */
    private var delayedAdBreakStartParams: MutableMap<String, String>? = null
    /**
     * Snapshot of the player's joined flag taken by fireAdBreakStop. While it is non-null,
     * getJoinedState returns it instead of the live flag, and the break-stop task sets it back to
     * null.
     */
    private var adBreakStopJoinedState: Boolean? = null

    /**
     * Registered in init and removed in delayedDestroy. When the app goes to the background it
     * runs the stop path with diagnostics enabled.
     */
    private val backgroundDetectionListener by lazy {
        object : BackgroundDetectionListener() {
            override fun onAppBackground() {
                stopOrDiagnosticsReport()
            }
        }
    }

    /**
     * The same instance is added to every player adapter assigned here. Each fire and send hook
     * returns true, and the heartbeat and manifest hooks do nothing.
     */
    internal val sendPlayerEventsListener: BaseAdapterEventListener by lazy {
        object : BaseAdapterEventListener {
            override fun fireAdInit(params: MutableMap<String, String>) = true

            override fun fireAdBreakStart(params: MutableMap<String, String>) = true

            override fun fireStop(params: MutableMap<String, String>) = true

            override fun fireJoin(params: MutableMap<String, String>) = true

            override fun fireStart(params: MutableMap<String, String>) = true

            override fun fireError(params: MutableMap<String, String>) = true

            override fun sendInit(params: MutableMap<String, String>) = true

            override fun sendStart(params: MutableMap<String, String>) = true

            override fun sendPause(params: MutableMap<String, String>) = true

            override fun sendResume(params: MutableMap<String, String>) = true

            override fun sendSeekStart(params: MutableMap<String, String>) = true

            override fun sendSeekEnd(params: MutableMap<String, String>) = true

            override fun sendBufferStart(params: MutableMap<String, String>) = true

            override fun sendBufferEnd(params: MutableMap<String, String>) = true

            override fun sendJoin(params: MutableMap<String, String>) = true

            override fun sendStop(params: MutableMap<String, String>) = true

            override fun sendError(params: MutableMap<String, String>) = true

            override fun sendHeartbeat(params: MutableMap<String, String>) {}

            override fun sendRawEvent(params: MutableMap<String, String>) = true

            override fun sendClick(params: MutableMap<String, String>) = true

            override fun sendQuartile(params: MutableMap<String, String>) = true

            override fun sendViewTransition(params: MutableMap<String, String>) = true

            override fun sendManifest(params: MutableMap<String, String>) {}
        }
    }

    /**
     * Counterpart of sendPlayerEventsListener for ad adapters. Every hook returns true except the
     * ad heartbeat hook, which does nothing.
     */
    internal val sendAdEventsListener: BaseAdapterEventListener by lazy {
        object : BaseAdapterEventListener {
            override fun fireAdInit(params: MutableMap<String, String>) = true

            override fun fireAdBreakStart(params: MutableMap<String, String>) = true

            override fun fireStop(params: MutableMap<String, String>) = true

            override fun fireJoin(params: MutableMap<String, String>) = true

            override fun fireStart(params: MutableMap<String, String>) = true

            override fun fireError(params: MutableMap<String, String>) = true

            override fun sendAdInit(params: MutableMap<String, String>) = true

            override fun sendAdStart(params: MutableMap<String, String>) = true

            override fun sendAdPause(params: MutableMap<String, String>) = true

            override fun sendAdResume(params: MutableMap<String, String>) = true

            override fun sendAdBufferStart(params: MutableMap<String, String>) = true

            override fun sendAdBufferEnd(params: MutableMap<String, String>) = true

            override fun sendAdJoin(params: MutableMap<String, String>) = true

            override fun sendAdStop(params: MutableMap<String, String>) = true

            override fun sendAdError(params: MutableMap<String, String>) = true

            override fun sendAdHeartbeat(params: MutableMap<String, String>) {}

            override fun sendAdClick(params: MutableMap<String, String>) = true

            override fun sendAdQuartile(params: MutableMap<String, String>) = true
        }
    }

    /**
     * Filled through addOnWillSendRequestListener, which skips a listener that is already in the
     * list.
     */
    internal val arrayWillSendListeners: MutableList<WillSendRequestListener> by lazy {
        mutableListOf()
    }

    /**
     * The writable atomic flags. asyncStart, stop and the ad methods use getAndSet on them to
     * decide which of several callers acts.
     */
    internal val flags by lazy {
        VideoFlags()
    }

    /**
     * A read-side view of flags, used for plain checks; transitions go through flags directly.
     */
    val flagsState: VideoFlags.View = flags.View()

    /**
     * Timestamp when the ad was connected
     */
    private var adConnectedTime: Long = Chrono.now

    /**
     * Created with a count of one and counted down in init once both adapters are attached. Every
     * task that safeExecute queues awaits it first, so a task queued while the constructor is
     * still registering adapters runs only after both are in place.
     */
    private val taskWaitForInitLatch = CountDownLatch(1)

    /**
     * Single thread, so queued tasks run one at a time in submission order. Its thread name is
     * what safeExecute checks to detect that it is already on this executor.
     */
    internal val taskExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(adapterTaskThreadFactory)
    }

    /**
     * Runs only the start retry. destroy() shuts it down, and initDelayedStart skips scheduling
     * once it has terminated.
     */
    private val delayedStartScheduler: ScheduledThreadPoolExecutor by lazy {
        ScheduledThreadPoolExecutor(1, adapterDelayedStartThreadFactory)
    }

    /**
     * Set only at the end of the delayedDestroy coroutine. After that, safeExecute drops tasks
     * submitted from other threads.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Set first by destroy(). delayedDestroy does nothing unless this is set, and a second
     * destroy() call returns immediately.
     */
    private val destroying = AtomicBoolean(false)
    /**
     * Ensures that only one teardown coroutine is ever launched.
     */
    private val isDelayedDestroyRunning = AtomicBoolean(false)

    /**
     * Runs the teardown coroutine off the task executor. The scope is cancelled in that
     * coroutine's completion handler.
     */
    private val destroyScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    /**
     * Every getParam lookup and the priority-parameter resolution go through this object, which
     * reads the core, the plugin, the options, this adapter, the CDN parser and the session
     * parameters.
     */
    internal val videoGettersMixin: VideoGettersMixin by lazy {
        VideoGettersMixin(coreAnalytics, npawPlugin, options, this, cdnParseService, session.sessionParams)
    }

    // Views created by this adapter that may still need to be destroyed
    private val stillAliveViews: MutableList<View> by lazy {
        mutableListOf()
    }

    /**
     * Each assignment, including null, prunes views whose handler reports destroyed. A new
     * non-null view is added only once, so a view replaced by newView stays tracked until it is
     * destroyed. Example: the list holds a destroyed old view and a fresh view is assigned; the
     * old one is removed, the new one is added, and the list size stays at one.
     */
    internal var view: View? = null
        private set(value) {
            synchronized(stillAliveViews) {
                var alreadyTracked = false
                with(stillAliveViews.iterator()) {
                    while (hasNext()) {
                        val view = next()
                        if (view == value) {
                            alreadyTracked = true
                        }
                        if (view.isDestroyed()) {
                            remove()
                        }
                    }
                }
                if (!alreadyTracked) {
                    value?.let { stillAliveViews.add(it) }
                }
            }

            field = value
        }

    /**
     * The observer runs after the property already holds newValue. It sends pre-register notices,
     * attaches the shared event listener and the back-reference to this adapter, then sends
     * post-register notices. The initial value does not pass through here; init repeats these
     * steps by hand with a null old adapter.
     */
    var playerAdapter: PlayerAdapter<*> by Delegates.observable(playerAdapter) { _, oldValue, newValue ->
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onPlayerAdapterPreRegister(this, oldValue, newValue)
            }
        }
        newValue.addEventListener(sendPlayerEventsListener)
        newValue.setVideoAdapter(this)
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onPlayerAdapterPostRegister(this, oldValue, newValue)
            }
        }
    }

    /**
     * Same sequence as playerAdapter for ad adapters, using sendAdEventsListener and the ad
     * register notices.
     */
    var adAdapter: AdAdapter<*> by Delegates.observable(adAdapter) { _, oldValue, newValue ->
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onAdAdapterPreRegister(this, oldValue, newValue)
            }
        }
        newValue.addEventListener(sendAdEventsListener)
        newValue.setVideoAdapter(this)
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onAdAdapterPostRegister(this, oldValue, newValue)
            }
        }
    }

    /**
     * Null when no activity was set or the activity has been collected.
     */
    internal val currentActivity: Activity?
        get() = currentActivityRef?.get()

    /**
     * Created on the first report, which runs in runDiagnostics.
     */
    val diagnostics by lazy {
        VideoDiagnostics(this, npawPlugin.diagnosticOptions, eventConsumer, npawPlugin.balancer)
    }

    companion object {
        /**
         * Used both as the thread naming pattern and in the substring check in safeExecute. The
         * two must stay equal, or tasks issued from the executor thread would be queued behind the
         * running task instead of running inline.
         */
        private const val taskExecutorThreadName = "adapter-task-executor"

        internal val adapterTaskThreadFactory: BasicThreadFactory =
            BasicThreadFactory.Builder().namingPattern(taskExecutorThreadName).build()

        internal val adapterDelayedStartThreadFactory: BasicThreadFactory =
            BasicThreadFactory.Builder().namingPattern("adapter-delayed-start-scheduler").build()
    }

    /**
     * Order: background listener; pre-register and attach the player adapter; pre-register and
     * attach the ad adapter; release the latch; post-register notices for both; then the created
     * notice.
     */
    init {
        coreAnalytics.addBackgroundDetectionListener(backgroundDetectionListener)

        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onPlayerAdapterPreRegister(this, null, playerAdapter)
            }
        }
        playerAdapter.addEventListener(sendPlayerEventsListener)
        playerAdapter.setVideoAdapter(this)

        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onAdAdapterPreRegister(this, null, adAdapter)
            }
        }
        adAdapter.addEventListener(sendAdEventsListener)
        adAdapter.setVideoAdapter(this)

        // Released after both adapters are attached but before the post-register and created
        // notices, so queued tasks may start while those notices are still running.
        taskWaitForInitLatch.countDown()

        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onPlayerAdapterPostRegister(this, null, playerAdapter)
            }
        }
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onAdAdapterPostRegister(this, null, adAdapter)
            }
        }

        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onVideoAdapterCreated(this)
            }
        }
    }

    /**
     * Returns at once when already initialized and started, or when a teardown has begun. Callers
     * reach it through fireInit (always forced), the retry, asyncJoin and asyncAdBreakStart, so it
     * can run several times for one view.
     */
    private fun asyncStart(params: MutableMap<String, String> = HashMap(), ifForceInit: Boolean = false) {
        if ((flagsState.isInitialized && flagsState.isStarted) || destroying.get() || destroyed.get()) {
            return
        }

        // Parse the CDN now unless it is configured to be delayed until join
        if (combinedOptions.getParseCdnNodeRequestDelayed() != true && cdnParseService.isEnabled) {
            cdnParseService.execute()
        }

        // getAndSet makes exactly one caller create the View, start its pings, restart the init
        // chrono and send the pre-started notice; reset() clears the flag for the next view.
        val isInitAlreadySent = flags.isInitialized.getAndSet(true)
        if (!isInitAlreadySent) {
            newView()
            view?.startPings()

            chronos.init.reset()
            chronos.init.start()

            synchronized(videoAdapterLifecycleListenerList) {
                videoAdapterLifecycleListenerList.forEach {
                    it.onVideoAdapterPreStarted(this)
                }
            }
        }
        // After init is out and the player has joined, the title and duration checks below are
        // bypassed.
        val isInitSent = isInitAlreadySent && getJoinedState()
        // Needs force-init off, a title, and either live or a duration other than 0.0. Example: a
        // VoD with title "x" and duration 120.0 passes; with a null duration it fails until
        // isInitSent becomes true.
        val itemListReady: Boolean = (
            (!combinedOptions.isForceInit() && getParam("title") != null) &&
                (isLive() || getParam("mediaDuration").let { it != null && it != 0.0 })
            ) || isInitSent
        // Extra pending metadata is checked only when waitForMetadata resolves to true.
        val fullMetadataReady = isRequiredMetadataReady() && (!combinedOptions.getWaitForMetadata() || isExtraMetadataReady())
        val isAdBreakStarted = flagsState.isAdBreakStarted
        // Treated as finished when the balancer has published no Boolean decisionFinished value.
        val decisionFinished = coreAnalytics.getCommonVariable("balancer", "decisionFinished") as? Boolean ?: true
        // CDN parsing counts as done when it is disabled, finished, or has no next resource to
        // fetch.
        val cdnParseServiceDone = if (cdnParseService.isEnabled) {
            cdnParseService.isDone || cdnParseService.nextResource == null
        } else {
            true
        }
        // Passed as both the success and the failure callback, so post-started listeners are told
        // once the first request of this view completes either way.
        val onSuccess = {
            synchronized(videoAdapterLifecycleListenerList) {
                videoAdapterLifecycleListenerList.forEach {
                    it.onVideoAdapterPostStarted(this)
                }
            }
        }

        // isStarted.getAndSet(true) comes last, so short-circuiting sets it only when every other
        // gate has passed; the condition is true only if start was already marked. Example: on the
        // first call the title is missing, so init is sent and the retry is scheduled; on a later
        // retry everything is ready, isStarted goes from false to true, and start is sent.
        if (ifForceInit || !itemListReady || !fullMetadataReady || isAdBreakStarted || !decisionFinished || !cdnParseServiceDone || flags.isStarted.getAndSet(true)) {
            // Only the call that created the view sends init and schedules the retry. Later calls
            // that are still blocked return silently and rely on the retry already running.
            if (!isInitAlreadySent) {
                Log.getAnalytics().verbose("Video asyncInit")
                view?.execute("init", params, onSuccess, onSuccess)
                initDelayedStart()
            }
            return
        }

        Log.getAnalytics().verbose("Video asyncStart")
        // If init went out earlier it carried the post-started callbacks, so start is sent without
        // them; otherwise start is the view's first request and carries them.
        if (isInitAlreadySent) {
            view?.execute("start", params)
        } else {
            view?.execute("start", params, onSuccess, onSuccess)
        }
    }

    /**
     * Can take effect only once. destroying is set before the stop so that the delayedDestroy
     * reached from the stop path goes ahead. The actual teardown happens later on the task
     * executor and the teardown coroutine.
     */
    fun destroy() {
        if (destroyed.get() || destroying.getAndSet(true)) {
            return
        }
        synchronized(videoAdapterLifecycleListenerList) {
            videoAdapterLifecycleListenerList.forEach {
                it.onVideoAdapterPreDestroyed(this)
            }
        }
        Log.getAnalytics().warn("Video Adapter($identifier) instance destroyed through destroy()")
        view?.stopPings()
        // If the player has started, this goes through the player adapter's own stop; otherwise
        // the stop is queued on the task executor.
        stopOrDiagnosticsReport()
        stopDelayedStart()
        playerAdapter.unregisterListeners()
        adAdapter.unregisterListeners()
        // Shut down after stopDelayedStart, so the cancelled retry is not rescheduled.
        delayedStartScheduler.shutdown()
    }

    /**
     * Duplicates are detected with equals; the list keeps insertion order.
     */
    fun addOnWillSendRequestListener(willSendRequestListener: WillSendRequestListener) {
        if (arrayWillSendListeners.contains(willSendRequestListener)) {
            return
        }
        arrayWillSendListeners.add(willSendRequestListener)
    }

    fun removeOnWillSendRequestListener(willSendRequestListener: WillSendRequestListener) {
        arrayWillSendListeners.remove(willSendRequestListener)
    }

    /**
     * Defined as a member so it can see the init latch and the destroyed flag. On the executor's
     * own thread the task runs inline, which keeps nested calls in order inside the current task.
     * From other threads it is queued unless this adapter is destroyed or the executor is shut
     * down. Submission errors are logged rather than thrown, and dropped tasks give no signal to
     * the caller.
     */
    @Suppress("TooGenericExceptionCaught")
    fun ExecutorService.safeExecute(task: () -> Unit) {
        // Matches by substring of the thread name, whatever executor is the receiver.
        val isDiagnosticsExecutionInTaskScope = Thread.currentThread().name.contains(taskExecutorThreadName)
        if (isDiagnosticsExecutionInTaskScope) {
            task.invoke()
        } else if (!isDestroyed() && !isShutdown && !isTerminated) {
            try {
                execute {
                    // Blocks the executor thread until init has attached both adapters.
                    taskWaitForInitLatch.await()
                    task.invoke()
                }
            } catch (t: Throwable) {
                Log.getAnalytics().error("Unexpected edge case encountered in safeExecute(). Error details: $t")
            }
        }
    }

    fun isDestroyed() = destroyed.get()

    fun isDestroying() = destroying.get()

    /**
     * Forces init first if needed, then sends the event on whatever view exists now. Called on the
     * task thread, fireInit runs inline, so the view is created before execute; called elsewhere,
     * init is only queued, and with no view yet the event is not sent.
     */
    fun forceExecute(
        event: String,
        extraParams: Map<String, String> = emptyMap(),
        onSuccessCallback: () -> Unit = {},
        onFailCallback: () -> Unit = {}
    ) {
        if (!flagsState.isInitialized) {
            fireInit()
        }

        view?.execute(event, extraParams, onSuccessCallback, onFailCallback)
    }

    /**
     * A null key returns null without consulting videoGettersMixin.
     */
    @Suppress("CyclomaticComplexMethod")
    fun getParam(param: String?): Any? {
        if (param == null) return null
        return videoGettersMixin.getParam(param)
    }

    /**
     * Only a value equal to Boolean true counts as live; null or any other value means not live.
     */
    fun isLive(): Boolean {
        return getParam("live") == true
    }

    /**
     * The offline setting takes precedence over live, and anything that is neither is reported as
     * VoD.
     */
    @Param(key = "playbackType", priority = 9)
    fun getContentPlaybackType(): String {
        if (isOffline) {
            return "Offline"
        }
        if (isLive()) {
            return "Live"
        }
        return "VoD"
    }

    @Param(key = "player", priority = 10)
    fun getPlayerName(): String {
        return playerAdapter.playerName
    }

    // PLAYBACK ATTRIBUTES
    @Param(key = "pluginInfo", priority = 9)
    fun getPluginInfo(): String {
        // Three entries, the library string plus the two adapters' versions, serialized with
        // StringUtil.toString.
        val dictionary: MutableMap<String, String> = HashMap(3)
        dictionary["lib"] = "7.3.15-android-sdk"
        dictionary["adapter"] = playerAdapter.getVersion()
        dictionary["adAdapter"] = adAdapter.getVersion()

        return StringUtil.toString(dictionary)
    }

    /**
     * Known positions map directly. UNKNOWN is inferred: "pre" before the player has joined; after
     * joining, "post" when the last reported position was post or the playhead is within 2 of the
     * duration, else "mid". Every call records its result in lastAdPosition, including calls made
     * from the AdNumberInfo counters. Example: duration 600 and playhead 598.5 give 598.5 >= 598,
     * so "post".
     */
    @Param(key = "position", priority = 9)
    fun getAdPosition(): String {
        val position = when (adAdapter.getPosition()) {
            AdAdapter.AdPosition.POST -> "post"
            AdAdapter.AdPosition.PRE -> "pre"
            AdAdapter.AdPosition.MID -> "mid"
            AdAdapter.AdPosition.UNKNOWN -> {
                // A missing playhead counts as 0, and a missing duration rules out post by
                // playhead.
                val playhead = playerAdapter.getPlayhead() ?: 0.0
                val duration = playerAdapter.getDuration()
                val isPost = duration != null && playhead >= duration - 2.0

                when {
                    getJoinedState() -> if (adNumberInfo.lastAdPosition == "post" || isPost) {
                        "post"
                    } else {
                        "mid"
                    }
                    else -> "pre"
                }
            }
        }
        adNumberInfo.lastAdPosition = position
        return position
    }

    /**
     * Returns the snapshot taken for an ad break stop while one is being processed, otherwise the
     * player adapter's joined flag.
     */
    private fun getJoinedState(): Boolean = adBreakStopJoinedState ?: playerAdapter.flagsState.isJoined

    /**
     * Uses the app-analytics session when it is in INIT or still active, otherwise the core
     * session. Each call builds a new View with the next view id, and the View's init publishes it
     * as a common variable.
     */
    private fun newView() {
        val appSession = coreAnalytics.getCommonVariable("appAnalytics", "appSession") as? com.npaw.shared.core.sessions.Session
        val session = appSession?.takeIf {
            it.state == com.npaw.shared.core.sessions.Session.State.INIT || it.isActive
        } ?: coreAnalytics.session

        view = View(session)
    }

    @Param(key = "cdn", priority = 11)
    fun getCdn(): Any? {
        // A missing or non-Boolean activeSwitching value counts as false; when it is true the
        // fixed marker replaces the configured CDN.
        val activeSwitching = coreAnalytics
            .getCommonVariable("balancer", "activeSwitching") as? Boolean ?: false
        if (activeSwitching) {
            return "ACTVSWIT"
        }
        return combinedOptions.getContentCdn()
    }

    fun getLastUsedCdn(): Any? {
        return coreAnalytics.getCommonVariable("balancer", "lastUsedCDN")
    }

    @Param(key = "profile", priority = 10)
    fun getProfileName(): Any? {
        return coreAnalytics.getCommonVariable("balancer", "profileName")
    }

    @Param(key = "bucket", priority = 10)
    fun getBucketName(): Any? {
        return coreAnalytics.getCommonVariable("balancer", "bucketName")
    }

    /**
     * Null when there is no view yet or its config has no ping time.
     */
    @Param(key = "pingTime", priority = 10)
    fun getPingTime(): Int? {
        return view?.config?.pingTime
    }

    @Param(key = "properties", priority = 11)
    fun getMergedContentMetadata(): String? {
        val content = combinedOptions.getContentMetadata()
        return content?.let { StringUtil.toString(it) }
    }

    /**
     * Keeps only Float, Double, Int and Long values before formatting. Example: {"a" to 1, "b" to
     * "x"} passes only "a". If no values are merged, the result is null.
     */
    @Suppress("UNCHECKED_CAST")
    @Param(key = "metrics", priority = 11)
    fun getMergedContentMetrics(): Map<String, Any>? {
        val metrics = combinedOptions.getContentMetrics()
        return metrics?.filter { it.value is Float || it.value is Double || it.value is Int || it.value is Long }
            ?.toMutableMap()
            ?.let { StringUtil.formatMetrics(it) as Map<String, Any> }
    }

    @Param(key = "dimensions", priority = 11)
    fun getMergedContentCustomDimensions(): Map<String, Any>? {
        return combinedOptions.getContentCustomDimensions()
    }

    @Param(key = "adProperties", priority = 11)
    fun getMergedAdMetadata(): String? {
        val content = combinedOptions.getAdMetadata()
        return content?.let { StringUtil.toString(it) }
    }

    /**
     * First run after one second, then every second. The stored cancel does not interrupt a run in
     * progress. A scheduler that is shut down but not yet terminated throws on schedule, and that
     * is caught and logged.
     */
    private fun initDelayedStart() {
        try {
            if (!delayedStartScheduler.isTerminated) {
                val future: ScheduledFuture<*> = delayedStartScheduler.scheduleAtFixedRate(
                    ::processDelayedStart,
                    1,
                    1,
                    TimeUnit.SECONDS
                )
                cancelDelayedStart = { future.cancel(false) }
            }
        } catch (throwable: Throwable) {
            Log.getAnalytics().warn("Caught exception in delayedStartScheduler. $throwable")
        }
    }

    /**
     * Runs on the scheduler thread and moves the work onto the task executor. There it retries
     * start while init is out and start is not; once started, or after a reset, the retry cancels
     * itself.
     */
    private fun processDelayedStart() {
        taskExecutor.safeExecute {
            if (!flagsState.isStarted && flagsState.isInitialized) {
                val params = mutableMapOf<String, String>()
                // The trace is added only when the utility returns one.
                val triggeredEvents = NPAWUtil.getTriggeredEventTrace(0)
                triggeredEvents?.let { params["triggeredEvents"] = it }

                asyncStart(params, false)
            } else {
                stopDelayedStart()
            }
        }
    }

    private fun stopDelayedStart() {
        cancelDelayedStart?.invoke()
        cancelDelayedStart = null
    }

    // If it is true, we are able to send init and start
    private fun isRequiredMetadataReady(): Boolean {
        // Measured from the player join chrono's stop time against SystemClock.elapsedRealtime, so
        // that stop time must use the same clock. Without a stop time the delta is -1 and the
        // timeout never applies. Example: stop at 5000 and now 16000 give 11000 >= 10000, so the
        // check passes without looking at metadata.
        val joinStartTime = playerAdapter.chronos.join.stopTime
        val joinStartDelta = joinStartTime?.let { SystemClock.elapsedRealtime() - it } ?: -1L

        if (joinStartDelta >= 10000L) {
            Log.getAnalytics().verbose("Required metadata timeout reached, proceeding without waiting")
            return true
        }

        // Until the live flag is known, start is held back, because the required set depends on
        // it.
        val isLive = getParam("live")
        if (isLive == null) {
            Log.getAnalytics().verbose("LIVE parameter not available yet, waiting...")
            return false
        }

        val requiredMetadata = if (isLive == true) {
            Log.getAnalytics().verbose("Using LIVE required metadata set: ${REQUIRED_METADATA_LIVE.contentToString()}")
            REQUIRED_METADATA_LIVE
        } else {
            Log.getAnalytics().verbose("Using VOD required metadata set: ${REQUIRED_METADATA_VOD.contentToString()}")
            REQUIRED_METADATA_VOD
        }

        // Each of the three groups stops at its first missing value. All three are always
        // evaluated so the log shows which ones failed.
        var coreCriteriaMet = true
        for (param in requiredMetadata) {
            val value = getParam(param)
            if (value == null) {
                Log.getAnalytics().verbose("Core metadata not ready - missing: $param")
                coreCriteriaMet = false
                break
            }
        }

        var playerCriteriaMet = true
        if (playerAdapter.requiredMetadata.isNotEmpty()) {
            Log.getAnalytics().verbose("Checking playerAdapter required metadata: ${playerAdapter.requiredMetadata}")
            for (param in playerAdapter.requiredMetadata) {
                val value = getParam(param)
                if (value == null) {
                    Log.getAnalytics().verbose("PlayerAdapter metadata not ready - missing: $param")
                    playerCriteriaMet = false
                    break
                }
            }
        }

        var adCriteriaMet = true
        if (adAdapter.requiredMetadata.isNotEmpty()) {
            Log.getAnalytics().verbose("Checking adAdapter required metadata: ${adAdapter.requiredMetadata}")
            for (param in adAdapter.requiredMetadata) {
                val value = getParam(param)
                if (value == null) {
                    Log.getAnalytics().verbose("AdAdapter metadata not ready - missing: $param")
                    adCriteriaMet = false
                    break
                }
            }
        }

        val result = coreCriteriaMet && playerCriteriaMet && adCriteriaMet

        if (result) {
            Log.getAnalytics().verbose("All required metadata is ready")
        } else {
            Log.getAnalytics().verbose("Required metadata not ready - core: $coreCriteriaMet, player: $playerCriteriaMet, ad: $adCriteriaMet")
        }

        return result
    }

    /**
     * True when not waiting for metadata or when nothing is pending; otherwise false at the first
     * pending key whose value is null.
     */
    private fun isExtraMetadataReady(): Boolean {
        val pendingMetadata = combinedOptions.getPendingMetadata()
        if (combinedOptions.getWaitForMetadata() && !pendingMetadata.isNullOrEmpty()) {
            combinedOptions.getPendingMetadata()?.forEach {
                val value = getParam(it)

                if (value == null) {
                    return false
                }
            }
        }
        return true
    }

    // Event forwarders

    internal fun asyncJoin(params: MutableMap<String, String> = HashMap()) {
        // Join during an ad break is ignored entirely: no start, no chrono change, no request.
        Log.getAnalytics().verbose("Video asyncJoin")

        if (flagsState.isAdBreakStarted) {
            return
        }

        // If init is out but start is not, start is attempted here on the calling thread before
        // the join is sent.
        if (flagsState.isInitialized && !flagsState.isStarted) {
            val newParams = HashMap<String, String>().addTriggeredEvents(params, 0)

            asyncStart(newParams, false)
        }

        val joinTimer = playerAdapter.chronos.join
        val joinTime = joinTimer.startTime
        val totalTimer = chronos.init.startTime
        val isInitTimeGreaterThanZero = chronos.init.getDeltaTime(false).let { it > 0 }
        // When the init chrono is running and the player's join start is missing or later than
        // init, the player's join and total timers are moved back to the init start. Example: init
        // started at 1000 and join at 1500, so both timers start at 1000. The init chrono is reset
        // in either case.
        if (isInitTimeGreaterThanZero && (joinTime == null || (totalTimer != null && totalTimer < joinTime))) {
            playerAdapter.chronos.join.startTime = chronos.init.startTime
            playerAdapter.chronos.total.startTime = chronos.init.startTime
            chronos.init.reset()
        } else {
            chronos.init.reset()
        }

        view?.execute("joinTime", params)

        // In delayed CDN parse mode, the first join starts the parse if it has not finished.
        if (combinedOptions.getParseCdnNodeRequestDelayed() == true && !cdnParseService.isDone &&
            cdnParseService.isEnabled
        ) {
            cdnParseService.execute()
        }
    }

    internal fun asyncPause(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncPause")

        view?.execute("pause", params)
    }

    internal fun asyncResume(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncResume")

        view?.execute("resume", params)
    }

    /**
     * Buffer end is sent as "bufferUnderrun" and seek end as "seek".
     */
    internal fun asyncBufferEnd(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncBufferEnd")

        view?.execute("bufferUnderrun", params)
    }

    internal fun asyncSeekEnd(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncSeekEnd")

        view?.execute("seek", params)
    }

    /**
     * Uses forceExecute, so an error before init still triggers init first.
     */
    internal fun asyncFireError(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncFireError")

        forceExecute("error", params)
    }

    private fun asyncFireVideoEvent(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncFireVideoEvent")

        view?.execute("infinity/video/event", params)
    }

    private fun asyncFireVideoEventEnd(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncFireVideoEventEnd")

        view?.execute("infinity/video/event/stop", params)
    }

    internal fun asyncAdvancedDataEvent(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncAdvancedDataEvent")

        view?.execute("data", params)
    }

    /**
     * The view is marked WILL_STOP and the stop is sent. When it completes, whether it succeeds or
     * fails, diagnostics run, post-stop listeners are told, the view is destroyed and marked
     * STOPPED.
     */
    private fun asyncStop(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncStop")

        view?.let { v ->
            val onDoneCallback: () -> Unit = {
                runDiagnostics()
                synchronized(videoAdapterLifecycleListenerList) {
                    videoAdapterLifecycleListenerList.forEach {
                        it.onVideoAdapterPostStop(this)
                    }
                }
                v.destroy()
                v.updateState(com.npaw.shared.core.sessions.Session.State.STOPPED)
            }
            v.updateState(com.npaw.shared.core.sessions.Session.State.WILL_STOP)
            v.execute("stop", params, onDoneCallback, onDoneCallback)
        }

        // Runs right away, without waiting for the stop request, so the flags and the view's
        // common variable are cleared before the stop completes.
        reset()
    }

    /**
     * Entry point for backgrounding and destroy(); it asks stop to run diagnostics when no stop is
     * sent.
     */
    private fun stopOrDiagnosticsReport(params: MutableMap<String, String> = HashMap()) {
        stop(params, true)
    }

    @Suppress("LongMethod")
    private fun stop(params: MutableMap<String, String> = HashMap(), executeDiagnostics: Boolean = false) {
        // Once the player has started, the stop is left to the player adapter with priority
        // parameters and a triggered-event trace, and nothing more happens here.
        if (playerAdapter.flagsState.isStarted) {
            processPriorityParams(params)
            val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)
            playerAdapter.fireStop(extendedParams)
            return
        }

        taskExecutor.safeExecute {
            // Pre-stop listeners are told only while init is out and no stop is in progress.
            if (flags.isInitialized.get() && !flags.isStopping.get()) {
                synchronized(videoAdapterLifecycleListenerList) {
                    videoAdapterLifecycleListenerList.forEach {
                        it.onVideoAdapterPreStop(this)
                    }
                }
            }

            // The first getAndSet clears isInitialized even when a stop is already running. The
            // body runs only for the caller that moves init from true to false while isStopping
            // goes from false to true, so one stop is sent per view.
            if (flags.isInitialized.getAndSet(false) && !flags.isStopping.getAndSet(true)) {
                processPriorityParams(params)
                val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)
                fireAdBreakStop(extendedParams)
                asyncStop(params)
                // Cleared before delayedDestroy, which returns early while a stop is in progress.
                flags.isStopping.set(false)
                delayedDestroy()
            } else if (!flags.isStopping.get()) {
                // Covers a view that was never initialized or is already stopped. Diagnostics run
                // here only when no teardown is pending, because delayedDestroy runs them itself.
                if (executeDiagnostics && !isDestroying()) {
                    runDiagnostics()
                }

                delayedDestroy()
            }
        }
    }

    /**
     * Reports balancer diagnostics first, then video diagnostics.
     */
    private fun runDiagnostics() {
        balancerDiagnostics.report()
        diagnostics.report()
    }

    /**
     * Clears per-view state so the next asyncStart begins a new view. The break number is reset
     * but the ad number is not.
     */
    private fun reset() {
        view?.stopPings()
        flags.reset()
        chronos.reset()
        adNumberInfo.resetBreakNumber()
        stopDelayedStart()
        playerAdapter.resetPlayhead()
        // viewCode is removed only if it still names this view, so a code already published by a
        // newer view is kept.
        if (coreAnalytics.getCommonVariable("videoAnalytics", "viewCode") == view?.viewId) {
            coreAnalytics.unregisterCommonVariable("videoAnalytics", "viewCode")
        }
    }

    /**
     * Forced path: only adInit can be sent from here, never adStart.
     */
    internal fun asyncAdInit(params: MutableMap<String, String> = HashMap()) {
        asyncAdStart(params, true)
    }

    /**
     * Fires break start and manifest on the ad adapter on every call. Content init is forced for
     * anything but a post-roll when content is not yet initialized.
     */
    @Suppress("LongMethod")
    internal fun asyncAdStart(params: MutableMap<String, String> = HashMap(), ifForceInit: Boolean = false) {
        // Returns when both adInit and adStart have already been sent for the current ad.
        if (flagsState.isAdInitialized && flagsState.isAdStarted) return

        val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)

        adAdapter.fireAdBreakStart(extendedParams)
        adAdapter.fireManifest(extendedParams)

        if (!flagsState.isInitialized && !flagsState.isStarted && adAdapter.getPosition() != AdAdapter.AdPosition.POST) {
            val initParams = params.toMutableMap()
            initParams.putAll(extendedParams)
            fireInit(initParams)
        }
        // The first call for an ad claims adInit and advances both ad counters.
        val isAdInitSent = flags.isAdInitialized.getAndSet(true)
        if (!isAdInitSent) {
            adNumberInfo.incrementAdNumber()
            adNumberInfo.incrementAdNumberInBreak()
        }
        val adTitle: String? = combinedOptions.getAdTitle() ?: adAdapter.getTitle()
        val adResource: String? = combinedOptions.getAdResource() ?: adAdapter.getResource()
        val adDuration: Double = adAdapter.getDuration() ?: 0.0

        // isAdStarted.getAndSet(true) is evaluated only when the earlier conditions are false, so
        // it is set just when adStart is about to be sent. Example: the first call has a title, a
        // resource and a duration of 30, so adStart goes out directly. With a duration of 0 (or
        // NaN), adInit is sent instead, and the next call sends adStart.
        if (ifForceInit || (!isAdInitSent && (adTitle == null || adResource == null || !(adDuration > 0.0))) || flags.isAdStarted.getAndSet(true)) {
            // When the forced or incomplete path repeats for an ad whose adInit was already sent,
            // nothing is sent.
            if (!isAdInitSent) {
                Log.getAnalytics().verbose("Video asyncAdInit")

                sendAdInit(params)
            }
        } else {
            Log.getAnalytics().verbose("Video asyncAdStart")

            sendAdStart(params)
        }

        // An ad that arrives before the player adapter has initialized also starts the player
        // adapter.
        if (!playerAdapter.flagsState.isInitialized) {
            playerAdapter.fireStart(extendedParams)
        }
    }

    private fun sendAdStart(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video sendAdStart")

        view?.execute("adStart", params + adNumberInfo.getParams())
    }

    private fun sendAdInit(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video sendAdInit")

        view?.execute("adInit", params + adNumberInfo.getParams())
    }

    internal fun asyncAdJoin(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncAdJoin")

        // If the ad adapter is initialized but adInit or adStart is still missing, they are
        // attempted before the join.
        if (adAdapter.flagsState.isInitialized && (flagsState.isAdInitialized.not() || flagsState.isAdStarted.not())) {
            asyncAdStart(params, false)
        }

        val joinTime = adAdapter.chronos.join.startTime
        val totalTime = chronos.init.startTime

        // Right after a previous ad's stop, the join and total timers of this ad are measured from
        // that stop time. Otherwise the same init-chrono rule as the content join applies.
        if (flags.isAdConnected.getAndSet(false)) {
            // Check if flag adConnectedTime is up
            adAdapter.chronos.join.startTime = adConnectedTime
            adAdapter.chronos.total.startTime = adConnectedTime
        } else {
            val isInitTimeGreaterThanZero = chronos.init.getDeltaTime(false).let { it > 0 }
            if (isInitTimeGreaterThanZero && (joinTime == null || (totalTime != null && totalTime < joinTime))) {
                adAdapter.chronos.join.startTime = chronos.init.startTime
                adAdapter.chronos.total.startTime = chronos.init.startTime
                chronos.init.reset()
            }
        }
        // Viewability and view-duration timing both start at ad join.
        adAdapter.adChronos.adViewability.start()
        adAdapter.adChronos.adViewDuration.start()

        // adStart, adInit, adJoin, adPause and adError carry the counters only; adResume,
        // adBufferUnderrun, adStop, adClick and adQuartile also carry the last position.
        view?.execute("adJoin", params + adNumberInfo.getParams())
    }

    internal fun asyncAdPause(params: MutableMap<String, String> = HashMap()) {
        if (flagsState.isAdInitialized) {
            Log.getAnalytics().verbose("Video asyncAdPause")

            view?.execute("adPause", params + adNumberInfo.getParams())
        }
    }

    internal fun asyncAdResume(params: MutableMap<String, String> = HashMap()) {
        if (flagsState.isAdInitialized) {
            Log.getAnalytics().verbose("Video asyncAdResume")

            view?.execute("adResume", params + adNumberInfo.getParamsWithLastPosition())
        }
    }

    internal fun asyncAdBufferEnd(params: MutableMap<String, String> = HashMap()) {
        if (flagsState.isAdInitialized) {
            Log.getAnalytics().verbose("Video asyncAdBufferEnd")

            view?.execute("adBufferUnderrun", params + adNumberInfo.getParamsWithLastPosition())
        }
    }

    internal fun asyncAdStop(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("AdAdapterEventListener asyncAdStop isAdInitialized:${flagsState.isAdInitialized}")

        // Clearing the flag atomically means duplicate stops for one ad are ignored.
        if (flags.isAdInitialized.getAndSet(false)) {
            Log.getAnalytics().verbose("Video asyncAdStop")

            // Ad time is excluded from the content join. The join start is set to now when
            // missing, or pushed forward by the ad's total time without passing now. Example: join
            // start 1000, ad total 15000 and now 17000 give min(16000, 17000), so 16000.
            if (!getJoinedState()) {
                val joinTime = playerAdapter.chronos.join
                val startJoinTime = joinTime.startTime
                val totalAdTime = adAdapter.chronos.total.getDeltaTime()

                if (startJoinTime == null) {
                    joinTime.startTime = Chrono.now
                } else if (totalAdTime >= 0) {
                    joinTime.startTime = min(startJoinTime + totalAdTime, Chrono.now)
                }
            }

            view?.execute("adStop", params + adNumberInfo.getParamsWithLastPosition())

            // Marks the gap between ads: the next asyncAdJoin measures from adConnectedTime, and
            // adStart can be sent again.
            flags.isAdConnected.set(true)
            flags.isAdStarted.set(false)
            adConnectedTime = Chrono.now
        }
    }

    internal fun asyncAdClick(params: MutableMap<String, String> = HashMap()) {
        if (flagsState.isAdInitialized) {
            Log.getAnalytics().verbose("Video asyncAdClick")

            view?.execute("adClick", params + adNumberInfo.getParamsWithLastPosition())
        }
    }

    internal fun asyncAdError(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncAdError")

        // An error for an ad that never initialized or started still counts as a new ad.
        if (!adAdapter.flagsState.isInitialized && !adAdapter.flagsState.isStarted) {
            adNumberInfo.incrementAdNumber()
            adNumberInfo.incrementAdNumberInBreak()
        }

        // Outside a break, the error opens a new break number.
        if (!flagsState.isAdBreakStarted) {
            adNumberInfo.incrementBreakNumber()
        }

        view?.execute("adError", params + adNumberInfo.getParams())
    }

    /**
     * Sent at most once until the flags are reset, and only after content has initialized or
     * started.
     */
    internal fun asyncAdManifest(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncAdManifest")

        if (flagsState.isAdManifestSent || (!flagsState.isInitialized && !flagsState.isStarted)) return

        flags.isAdManifestSent.set(true)

        view?.execute("adManifest", params)
    }

    /**
     * The triggered-event trace is built on the caller's thread and the break logic runs on the
     * task executor.
     */
    internal fun fireAdBreakStart(params: MutableMap<String, String> = HashMap()) {
        val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)

        taskExecutor.safeExecute {
            // Check if this would be a new break and player is paused. If so, we first fire Resume and then AdBreak.Start.
            if (!flags.isAdBreakStarted.get() && playerAdapter.flagsState.isPaused) {
                playerAdapter.fireResume(
                    extendedParams
                )
            }

            // getAndSet tells the first trigger of a break apart from repeats that arrive while
            // the break is open.
            asyncAdBreakStart(params, breakAlreadyTriggered = flags.isAdBreakStarted.getAndSet(true))
        }
    }

    /**
     * On the first trigger: init is fired (inline on this thread), open seek and buffer states are
     * closed, the player is paused, the break number advances, and position and timemark are set.
     * Then the break start is sent at once or held back when the ad adapter asks for a delay.
     */
    private fun asyncAdBreakStart(params: MutableMap<String, String> = HashMap(), breakAlreadyTriggered: Boolean) {
        val todLiveEnabled = adAdapter.adFlagsState.shouldDelayAdBreakStart
        // Position captured on entry; it decides whether the position was already known before
        // this call.
        val pre = adAdapter.getPosition()

        if (!breakAlreadyTriggered) {
            fireInit(params)
            val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)
            playerAdapter.fireSeekEnd(extendedParams)
            playerAdapter.fireBufferEnd(extendedParams)
            playerAdapter.firePause(extendedParams)

            adNumberInfo.incrementBreakNumber()
            adNumberInfo.getParams()["breakNumber"]?.let {
                params["breakNumber"] = it
            }

            val timemark = System.currentTimeMillis().toString()
            params["position"] = getAdPosition()
            params["timemark"] = timemark
            // A break start still held back from an earlier break is discarded when a new break
            // begins.
            delayedAdBreakStartParams = null
        }

        if (!todLiveEnabled && !breakAlreadyTriggered) {
            view?.execute("adBreakStart", params)
        } else if (todLiveEnabled && !breakAlreadyTriggered) {
            delayedAdBreakStartParams = params.toMutableMap()
        }

        // A held-back start is released once the position is known or on a repeat trigger, and
        // UNKNOWN is reported as "mid". Example: the first trigger arrives with UNKNOWN, so the
        // parameters are stored; a repeat arrives with PRE, so the stored parameters go out with
        // "pre".
        if (todLiveEnabled) {
            val delayedAdBreakStartParamsExist = delayedAdBreakStartParams != null
            val positionDiscovered = pre != AdAdapter.AdPosition.UNKNOWN

            val positionForBackend = when (adAdapter.getPosition()) {
                AdAdapter.AdPosition.PRE -> "pre"
                AdAdapter.AdPosition.MID -> "mid"
                AdAdapter.AdPosition.POST -> "post"
                AdAdapter.AdPosition.UNKNOWN -> "mid"
            }

            if (delayedAdBreakStartParamsExist && (positionDiscovered || breakAlreadyTriggered)) {
                delayedAdBreakStartParams?.set("position", positionForBackend)
                view?.execute("adBreakStart", delayedAdBreakStartParams ?: params)
                delayedAdBreakStartParams = null
            }
        }

        // The pause fired for the break is not counted as user pause time.
        if (!breakAlreadyTriggered && playerAdapter.flagsState.isPaused) {
            playerAdapter.chronos.pause.reset()
        }
    }

    internal fun fireAdBreakStop(params: MutableMap<String, String> = HashMap()) {
        // Writes into the caller's map, even when no break is open.
        params["position"] = adNumberInfo.lastAdPosition

        // Acts only if a break is open, and clears the flag atomically so the break stop is
        // handled once.
        if (flags.isAdBreakStarted.getAndSet(false)) {
            // Lets getJoinedState keep reporting the joined state from when the break stop began
            // while the queued task runs.
            adBreakStopJoinedState = playerAdapter.flagsState.isJoined

            taskExecutor.safeExecute {
                asyncAdBreakStop(params)
                // A stop that the player adapter deferred until after the break is fired here once
                // no ad is playing.
                if (playerAdapter.sendStopAfterAdBreakStop && !playerAdapter.isPlayingAd()) {
                    playerAdapter.fireStop()
                    playerAdapter.sendStopAfterAdBreakStop = false
                }
                adBreakStopJoinedState = null
            }
        }
    }

    /**
     * A held-back break start is sent before the break stop, so a break start always precedes it.
     * Whether the ad was paused is read before stopping it and decides whether the player resumes
     * at the end.
     */
    @Suppress("LongMethod")
    private fun asyncAdBreakStop(params: MutableMap<String, String> = HashMap()) {
        Log.getAnalytics().verbose("Video asyncAdBreakStop")

        val extendedParams = HashMap<String, String>().addTriggeredEvents(params, 0)

        if (delayedAdBreakStartParams != null) {
            val positionDiscovered = adAdapter.getPosition()
            val positionForBackend = when (positionDiscovered) {
                AdAdapter.AdPosition.PRE -> "pre"
                AdAdapter.AdPosition.MID -> "mid"
                AdAdapter.AdPosition.POST -> "post"
                AdAdapter.AdPosition.UNKNOWN -> "mid"
            }
            delayedAdBreakStartParams?.set("position", positionForBackend)
            view?.execute("adBreakStart", delayedAdBreakStartParams ?: params)
            delayedAdBreakStartParams = null
        }

        val paused = adAdapter.flagsState.isPaused
        adAdapter.fireStop(extendedParams)

        adNumberInfo.getParams()["breakNumber"]?.let {
            params["breakNumber"] = it
        }

        // Force position
        params["position"] = adNumberInfo.lastAdPosition

        // Carries the current break number and the last position instead of any position the
        // caller passed.
        view?.execute("adBreakStop", params)

        flags.isAdConnected.set(false)
        flags.isAdInitialized.set(false)
        flags.isAdStarted.set(false)

        // Discards an init chrono left running by the break so it does not affect a later join.
        if (chronos.init.getDeltaTime(false).let { it > 0 }) {
            chronos.init.reset()
        }

        // When content has not joined, the join chrono restarts so join time is measured from the
        // end of the break.
        if (!getJoinedState()) {
            playerAdapter.chronos.join.reset()
            playerAdapter.chronos.join.start()
        }

        // getAndSet consumes the post-roll request, so only one stop is fired per request.
        if (adNumberInfo.lastAdPosition == "post" && sendStopOnPostRoll.getAndSet(false)) {
            adNumberInfo.resetBreakNumber()
            val stopParams = mutableMapOf<String, String>()
            NPAWUtil.getTriggeredEventTrace(0)?.let { stopParams["triggeredEvents"] = it }
            playerAdapter.fireStop(stopParams)
        }

        // If the ad was paused when the break stopped, the player stays paused.
        if (!paused) {
            playerAdapter.fireResume(
                extendedParams
            )
        }
    }

    internal fun asyncAdQuartile(params: MutableMap<String, String> = HashMap()) {
        if (flagsState.isAdInitialized) {
            Log.getAnalytics().verbose("Video asyncAdQuartile")

            view?.execute("adQuartile", params + adNumberInfo.getParamsWithLastPosition())
        }
    }

    /**
     * Resolves the listed keys plus triggeredEvents through the getters, given the current params,
     * and writes back every value that differs.
     */
    internal fun processPriorityParams(
        params: MutableMap<String, String>,
        priorityParams: List<String> = emptyList()
    ) {
        val priorityMap = videoGettersMixin.getParams(priorityParams + listOf("triggeredEvents"), params)

        priorityMap.forEach {
            if (priorityMap[it.key] != params[it.key]) {
                params[it.key] = it.value
            }
        }
    }

    /**
     * Null arguments become empty maps. A "data" event needs a non-blank streamKey in the
     * top-level map and sends that map alone. Other events are named, optionally flagged with
     * hasEndDatetime, and carry serialized values and dimensions. Either way the request is sent
     * from the task executor only while the view is initialized, so events fired before init are
     * dropped.
     */
    @JvmOverloads
    fun fireEvent(
        eventName: String? = "",
        dimensions: MutableMap<String, String>? = HashMap(),
        values: MutableMap<String, Double>? = HashMap(),
        topLevelDimensions: MutableMap<String, String>? = HashMap(),
        hasEndDatetime: Boolean = false
    ) {
        val dimensions = dimensions ?: HashMap()
        val values = values ?: HashMap()
        val topLevelDimensions = topLevelDimensions ?: HashMap()

        processPriorityParams(topLevelDimensions)

        if (eventName == "data") {
            if (topLevelDimensions["streamKey"].isNullOrBlank()) {
                Log.getAnalytics().error("Failed to send data: Invalid stream key")
                return
            }
            taskExecutor.safeExecute {
                if (!flagsState.isInitialized) return@safeExecute
                asyncAdvancedDataEvent(topLevelDimensions)
            }
            return
        }

        eventName?.let { topLevelDimensions["name"] = it }

        if (hasEndDatetime) {
            topLevelDimensions["hasEndDatetime"] = "true"
        }

        topLevelDimensions["values"] = StringUtil.toString(values)
        topLevelDimensions["dimensions"] = StringUtil.toString(dimensions)

        taskExecutor.safeExecute {
            if (!flagsState.isInitialized) return@safeExecute
            asyncFireVideoEvent(topLevelDimensions)
        }
    }

    /**
     * Same rules as fireEvent for the end of an event, without the hasEndDatetime flag.
     */
    @JvmOverloads
    fun fireEventEnd(
        eventName: String? = "",
        dimensions: MutableMap<String, String>? = HashMap(),
        values: MutableMap<String, Double>? = HashMap(),
        topLevelDimensions: MutableMap<String, String>? = HashMap()
    ) {
        val dimensions = dimensions ?: HashMap()
        val values = values ?: HashMap()
        val topLevelDimensions = topLevelDimensions ?: HashMap()

        processPriorityParams(topLevelDimensions)

        if (eventName == "data") {
            if (topLevelDimensions["streamKey"].isNullOrBlank()) {
                Log.getAnalytics().error("Failed to send data: Invalid stream key")
                return
            }
            taskExecutor.safeExecute {
                if (!flagsState.isInitialized) return@safeExecute
                asyncAdvancedDataEvent(topLevelDimensions)
            }
            return
        }

        eventName?.let { topLevelDimensions["name"] = it }
        topLevelDimensions["values"] = StringUtil.toString(values)

        topLevelDimensions["dimensions"] = StringUtil.toString(dimensions)

        taskExecutor.safeExecute {
            if (!flagsState.isInitialized) return@safeExecute
            asyncFireVideoEventEnd(topLevelDimensions)
        }
    }

    /**
     * Proceeds only after destroy() has been requested, when no stop is in progress, and only for
     * the first caller.
     */
    private fun delayedDestroy() {
        if (!isDestroying() || flags.isStopping.get() || isDelayedDestroyRunning.getAndSet(true)) return

        currentActivityRef = null
        coreAnalytics.removeBackgroundDetectionListener(backgroundDetectionListener)

        // Polls for up to 1000 ms for the view's handler to report destroyed, yielding between
        // checks. A timeout is logged, and teardown then continues without diagnostics.
        destroyScope.launch {
            try {
                withTimeout(1000L) {
                    while (view?.isDestroyed() == false) {
                        yield()
                    }
                }
            } catch (e: TimeoutCancellationException) {
                Log.getAnalytics().error("Timeout while waiting for VideoPlayerNqsRequestHandler to be destroyed. Destroyed VideoAdapter only.")
            }

            // True when there is no view or the view is destroyed.
            if (view?.isDestroyed() != false) {
                runDiagnostics()
            }

            // Destroys every view still tracked, including views replaced earlier by newView.
            synchronized(stillAliveViews) {
                stillAliveViews.forEach { it.destroy() }
                stillAliveViews.clear()
            }

            // Set before the executor shuts down, so later submissions from other threads are
            // dropped instead of rejected.
            destroyed.set(true)

            try {
                // Shutdown failures are ignored
                taskExecutor.shutdown()
            } catch (_: Exception) {
            }

            cleanDestroyedVideo.invoke()
        }.invokeOnCompletion {
            // Post-destroyed listeners are told after the scope is cancelled, whether the
            // coroutine finished or failed.
            try {
                destroyScope.cancel("VideoAdapter($identifier) instance destroyed through destroy()")
            } catch (_: Exception) {
            }

            synchronized(videoAdapterLifecycleListenerList) {
                videoAdapterLifecycleListenerList.forEach {
                    it.onVideoAdapterPostDestroyed(this)
                }
            }
        }
    }

    /**
     * A null map becomes empty. Because the start is forced, this can only send init, never start;
     * start comes later from the retry or a join.
     */
    @JvmOverloads
    fun fireInit(params: MutableMap<String, String>? = HashMap()) {
        val params = params ?: HashMap()
        processPriorityParams(params)

        taskExecutor.safeExecute {
            asyncStart(params, true)
        }
    }

    /**
     * Counters sent with ad requests. The ad and break counts restart at 1 whenever the position
     * changes, and every increment calls getAdPosition, which also updates lastAdPosition.
     */
    class AdNumberInfo(private val videoAdapter: VideoAdapter) {
        private var breakNumber = 0
        private var adNumberInBreak = 0
        private var adNumber = 0

        /**
         * Last position reported by getAdPosition; it is sent with later ad events and with the
         * break stop.
         */
        var lastAdPosition = ""
        /**
         * Position seen at the last ad-number increment. incrementBreakNumber compares against it
         * but does not update it.
         */
        var lastPositionUpdate = ""

        fun getParams(): Map<String, String> {
            return mapOf(
                "adNumber" to adNumber.toString(),
                "adNumberInBreak" to adNumberInBreak.toString(),
                "breakNumber" to breakNumber.toString()
            )
        }

        fun getParamsWithLastPosition(): Map<String, String> {
            return mapOf(
                "adNumber" to adNumber.toString(),
                "adNumberInBreak" to adNumberInBreak.toString(),
                "breakNumber" to breakNumber.toString(),
                "position" to lastAdPosition
            )
        }

        /**
         * Example: two pre-rolls give 1 and then 2 (the first increment compares "" with "pre"); a
         * following mid-roll restarts at 1.
         */
        fun incrementAdNumber() {
            val adPosition = videoAdapter.getAdPosition()
            adNumber = if (lastPositionUpdate == adPosition) {
                adNumber + 1
            } else {
                1
            }

            lastPositionUpdate = adPosition
        }

        fun incrementAdNumberInBreak() {
            adNumberInBreak++
        }

        /**
         * Starts each break with the in-break count at 0. Example: the first pre-roll break
         * compares "" with "pre", so the break number becomes 1; a later mid break compares "pre"
         * with "mid" and also becomes 1.
         */
        fun incrementBreakNumber() {
            adNumberInBreak = 0
            breakNumber = if (lastPositionUpdate == videoAdapter.getAdPosition()) {
                breakNumber + 1
            } else {
                1
            }
        }

        fun resetBreakNumber() {
            breakNumber = 0
        }

        /**
         * Clears the break number and both remembered positions; the ad counts are untouched.
         */
        fun reset() {
            resetBreakNumber()

            lastAdPosition = ""
            lastPositionUpdate = ""
        }
    }

    private inner class CombinedOptions(
        private val options: VideoOptions,
        private val analyticsOptions: AnalyticsOptions,
    ) {
        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, DEFAULT is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun isForceInit(): Boolean = options.isForceInit ?: analyticsOptions.isForceInit ?: false

        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, DEFAULT is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun getWaitForMetadata(): Boolean = options.waitForMetadata ?: analyticsOptions.waitForMetadata ?: false

        /**
         * VideoOptions' and AnalyticsOptions' values combined
         * Then, null is returned if the combined list is empty
         */
        fun getPendingMetadata(): List<String>? {
            // Video entries come first, then analytics entries; duplicates are kept.
            val finalList = mutableListOf<String>()

            options.pendingMetadata?.let { finalList.addAll(it) }
            analyticsOptions.pendingMetadata?.let { finalList.addAll(it) }

            return if (finalList.isNotEmpty()) finalList else null
        }

        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, null is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun getContentCdn(): String? {
            return options.contentCdn ?: analyticsOptions.contentCdn
        }

        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, null is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun getAdTitle(): String? {
            return options.adTitle ?: analyticsOptions.adTitle
        }

        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, null is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun getAdResource(): String? {
            return options.adResource ?: analyticsOptions.adResource
        }

        /**
         * VideoOptions()'s value if not null
         * Then, AnalyticsOptions' value if not null
         * Then, null is returned if both VideoOptions and AnalyticsOptions are null
         */
        fun getParseCdnNodeRequestDelayed(): Boolean? {
            return options.parseCdnNodeRequestDelayed ?: analyticsOptions.parseCdnNodeRequestDelayed
        }

        /**
         * AnalyticsOptions' and VideoOptions' values merged, VideoOptions' entries taking precedence
         */
        fun getContentMetadata(): Map<String, Any>? {
            return mergeStringAnyMaps(analyticsOptions.contentMetadata, options.contentMetadata)
        }

        /**
         * AnalyticsOptions' and VideoOptions' values merged, VideoOptions' entries taking precedence
         */
        fun getContentMetrics(): Map<String, Any>? {
            return mergeStringAnyMaps(analyticsOptions.contentMetrics, options.contentMetrics)
        }

        /**
         * AnalyticsOptions' and VideoOptions' values merged, VideoOptions' entries taking precedence
         */
        fun getContentCustomDimensions(): Map<String, Any>? {
            return mergeStringAnyMaps(analyticsOptions.contentCustomDimensions, options.contentCustomDimensions)
        }

        /**
         * AnalyticsOptions' and VideoOptions' values merged, VideoOptions' entries taking precedence
         */
        fun getAdMetadata(): Map<String, Any>? {
            return mergeStringAnyMaps(analyticsOptions.adMetadata, options.adMetadata)
        }

        /**
         * Utility function to merge 2 [Map] objects of type Map<String, Any>
         * If both [Map] objects are not null nor empty, they are merged and 1 is returned
         * If either [Map] object is null or empty, the other one is returned
         * Else, null is returned because both [Map] objects are null or empty
         */
        private fun mergeStringAnyMaps(analyticsMap: Map<String, Any>?, videoMap: Map<String, Any>?): Map<String, Any>? {
            // Example: analytics {a=1, b=2} and video {b=3} give a new map {a=1, b=3}. When only
            // one map is non-empty, that same instance is returned.
            return if (!analyticsMap.isNullOrEmpty() || !videoMap.isNullOrEmpty()) {
                when {
                    !analyticsMap.isNullOrEmpty() && !videoMap.isNullOrEmpty() -> HashMap<String, Any>(analyticsMap).apply { this.putAll(videoMap) }
                    !analyticsMap.isNullOrEmpty() -> analyticsMap
                    else -> videoMap
                }
            } else {
                null
            }
        }
    }

    /**
     * One view per init. It takes the next id from viewIdProvider and sends every request through
     * a handler created on first use.
     */
    internal inner class View(private val session: com.npaw.shared.core.sessions.Session) :
        VideoSession(viewIdProvider.nextViewId(), session) {

        internal val videoPlayerNqsRequestHandler by lazy {
            VideoPlayerNqsRequestHandler(this@VideoAdapter, this)
        }

        /**
         * Stops pings once the session reaches STOPPED while they are running.
         */
        private val listener: (com.npaw.shared.core.sessions.Session.State, com.npaw.shared.core.sessions.Session.State) -> Unit by lazy {
            { _: com.npaw.shared.core.sessions.Session.State, newState: com.npaw.shared.core.sessions.Session.State ->
                if (newState == com.npaw.shared.core.sessions.Session.State.STOPPED && pingsRunning) {
                    stopPings()
                }
            }
        }

        /**
         * Written by startPings and stopPings and read by the state listener.
         */
        @Volatile
        var pingsRunning = false

        init {
            addStateListener(listener)
            // Published so that other parts can read the current view; reset() removes viewCode
            // only while it still names this view.
            coreAnalytics.registerCommonVariable("videoAnalytics", "viewCode", viewId)
            coreAnalytics.registerCommonVariable("videoAnalytics", "videoSession", this)
        }

        internal fun removeListener() {
            removeStateListener(listener)
        }

        fun isDestroyed() = videoPlayerNqsRequestHandler.isDestroyed()

        @JvmOverloads
        fun execute(
            event: String,
            extraParams: Map<String, String?> = emptyMap(),
            onSuccessCallback: () -> Unit = {},
            onFailCallback: () -> Unit = {}
        ) {
            videoPlayerNqsRequestHandler.execute(event, extraParams, onSuccessCallback, onFailCallback)
        }

        fun startPings() {
            pingsRunning = true
            videoPlayerNqsRequestHandler.startPings()
        }

        fun stopPings() {
            pingsRunning = false
            videoPlayerNqsRequestHandler.stopPings()
        }

        /**
         * The handler is destroyed first, then the state listener is removed, and finally the base
         * session is disposed.
         */
        fun destroy() {
            videoPlayerNqsRequestHandler.destroy()
            removeListener()
            disposed()
        }
    }
}
