/*
 * Builds analytics requests for video and ad events, queues them, and sends them through
 * CoreAnalytics from one background coroutine, while a timer sends pings straight to
 * CoreAnalytics. execute() takes the parameter names for the event from PARAMS_MAP, adds changed
 * entities, asks the getters mixin for values, cuts metrics down to changed values, lets listeners
 * edit the map, adds the mandatory params and a timemark, then enqueues the request if the queue
 * is under its limit. The worker takes one request at a time, holds requests back while an NQS
 * session is still in INIT, and counts in-flight pushes in requestInProgress. Events and pings
 * share the last-sent entity and metric maps, so each sends only what changed since either last
 * ran. destroy() stops pings, cancels the worker scope and enqueues a sentinel; the worker drains
 * the queue before ending, and a one-second watchdog forces the end.
 */
package com.npaw.analytics.video

import android.os.SystemClock
import com.npaw.analytics.diagnostics.VideoDiagnostics
import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.params.VideoGettersMixin
import com.npaw.core.CoreAnalytics
import com.npaw.core.sessions.VideoSession
import com.npaw.core.util.StringUtil
import com.npaw.core.util.Timer
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.diagnostics.DataEventInfo
import com.npaw.shared.extensions.Log
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

class VideoPlayerNqsRequestHandler(
    private val eventConsumer: EventConsumer,
    private val method: HttpMethod,
    private val coreAnalytics: CoreAnalytics,
    private val videoAdapter: VideoAdapter,
    private val videoGettersMixin: VideoGettersMixin,
    internal val videoDiagnostics: VideoDiagnostics,
    private val arrayWillSendListeners: List<WillSendRequestListener>,
    private val session: VideoSession
) : Timer.TimerEventListener {

    /**
     * Creates the map lazily under the instance lock. The same lock guards every read and write of
     * the stored entities, so getEntities, updateLastEntities and stopPings see a consistent map.
     */
    private fun getLastEntities() = synchronized(this) { _lastEntities ?: mutableMapOf<String, String>().also { _lastEntities = it } }

    @Volatile
    private var _lastEntities: MutableMap<String, String>? = null

    /**
     * Holds the last numeric value seen for each metric key. processMetricsParams compares against
     * it so that only changes are sent.
     */
    private fun getLastMetrics() = synchronized(this) { _lastMetrics ?: mutableMapOf<String, Any>().also { _lastMetrics = it } }

    @Volatile
    private var _lastMetrics: MutableMap<String, Any>? = null

    /**
     * Replaced on each startPings and destroyed by stopPings; each tick calls onTimerEvent.
     */
    var timer: Timer? = null

    /**
     * Elapsed-realtime of the last ping, or of the first startPings, used to compute diffTime.
     * Zero means no baseline has been taken yet.
     */
    private var lastSentElapsedRealtime = 0L

    companion object {
        /**
         * Requested after the listeners run, so these two are added to every event and every ping.
         */
        private val MANDATORY_PARAMS = listOf("code", "pluginVersion")
        private val START_PARAMS =
            listOf("adsExpected", "anonymousUser", "appName", "appReleaseVersion", "audioCodec", "cdn", "profile", "bucket", "channel", "codecProfile", "codecSettings", "connectionType", "containerFormat", "contentId", "contentLanguage", "contentType", "cost", "contractedResolution", "deviceInfo", "deviceUUID", "dimensions", "drm", "metrics", "email", "experiments", "genre", "gracenoteID", "householdId", "imdbID", "ip", "isp", "live", "libVersion", "segmentDuration", "mediaDuration", "resource", "mediaResource", "navContext", "nodeHost", "nodeType", "nodeTypeString", "linkedViewId", "obfuscateIp", "package", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20", "parsedResource", "playbackType", "player", "playerVersion", "playhead", "pluginInfo", "preloadDuration", "price", "program", "properties", "referer", "rendition", "saga", "season", "smartswitchConfigCode", "smartswitchContractCode", "smartswitchGroupCode", "streamingProtocol", "privacyProtocol", "subtitles", "title", "titleEpisode", "transactionCode", "transportFormat", "tvshow", "username", "profileId", "userType", "videoCodec", "adsBlocked", "edid", "cdnBalancerResponseUUID", "triggeredEvents")
        private val AD_START_PARAMS =
            listOf("adAdapterVersion", "adCampaign", "adCreativeId", "adDuration", "adPlayerVersion", "position", "adProperties", "adProvider", "adResource", "adTitle", "audio", "extraparam1", "extraparam2", "extraparam3", "extraparam4", "extraparam5", "extraparam6", "extraparam7", "extraparam8", "extraparam9", "extraparam10", "fullscreen", "playhead", "player", "skippable", "adInsertionType", "adsBlocked", "triggeredEvents")
        /**
         * Maps a service name to the parameter names requested from videoGettersMixin. An event
         * missing from this map gets only its extra params, any entities and the mandatory params.
         */
        val PARAMS_MAP =
            hashMapOf(
                "init" to START_PARAMS,
                "start" to START_PARAMS,
                "error" to START_PARAMS,
                "joinTime" to listOf("joinDuration", "playhead", "triggeredEvents"),
                "pause" to listOf("playhead", "triggeredEvents"),
                "resume" to listOf("pauseDuration", "playhead", "triggeredEvents"),
                "seek" to listOf("playhead", "seekDuration", "triggeredEvents"),
                "bufferUnderrun" to listOf("bufferDuration", "playhead", "triggeredEvents"),
                "infinity/video/event" to listOf("bitrate", "playhead"),
                "stop" to listOf("pauseDuration", "playhead", "bitrate", "totalBytes", "metrics", "cdnDownloadedTraffic", "p2pDownloadedTraffic", "uploadTraffic", "triggeredEvents", "profile", "bucket"),
                "ping" to listOf("playhead", "bitrate", "throughput", "droppedFrames", "latency", "metrics", "packetLoss", "packetSent", "playrate", "totalBytes", "cdnDownloadedTraffic", "p2pDownloadedTraffic", "uploadTraffic", "segmentDuration", "pingTime"),
                "adStart" to AD_START_PARAMS,
                "adInit" to AD_START_PARAMS,
                "adError" to (AD_START_PARAMS + listOf("adTotalDuration", "adPlayhead", "player")),
                "adJoin" to listOf("adJoinDuration", "adPlayhead", "position", "playhead", "triggeredEvents"),
                "adPause" to listOf("adPlayhead", "position", "playhead", "triggeredEvents"),
                "adResume" to listOf("adPlayhead", "adPauseDuration", "playhead", "triggeredEvents"),
                "adBufferUnderrun" to listOf("adBufferDuration", "adPlayhead", "position", "playhead", "triggeredEvents"),
                "adStop" to listOf("adPlayhead", "position", "adTotalDuration", "playhead", "adViewability", "adViewedDuration", "triggeredEvents"),
                "adClick" to listOf("adPlayhead", "position", "adUrl", "playhead", "triggeredEvents"),
                "adManifest" to listOf("breaksTime", "expectedBreaks", "expectedPattern", "givenBreaks", "triggeredEvents"),
                "adBreakStart" to listOf("position", "expectedAds", "givenAds", "adInsertionType", "triggeredEvents"),
                "adBreakStop" to listOf("triggeredEvents"),
                "adQuartile" to listOf("position", "adViewability", "adViewedDuration", "triggeredEvents")
            )

        /**
         * These keys are compared with the last sent set. Pings and bufferUnderrun send the
         * changed ones as one "entities" value, while init and start merge them in as top-level
         * params.
         */
        private val pingEntities =
            listOf("pluginInfo", "audioCodec", "cdn", "connectionType", "contentLanguage", "contentId", "nodeHost", "param1", "param2", "param3", "param4", "param5", "param6", "param7", "param8", "param9", "param10", "param11", "param12", "param13", "param14", "param15", "param16", "param17", "param18", "param19", "param20", "playrate", "program", "rendition", "season", "subtitles", "title", "titleEpisode")
    }

    /**
     * Turns the metrics JSON into a delta by comparing each key's numeric "value" with the stored
     * value and keeping only the keys that changed. Example: stored {a:1,b:2} and incoming
     * {a:1,b:3} send only b, and {a:1,b:3} is then stored. JSON that cannot be parsed drops the
     * param and leaves the stored set untouched.
     */
    private fun processMetricsParams(params: MutableMap<String, String>) {
        val metricsString = params["metrics"] ?: return

        val incomingMetrics = mutableMapOf<String, Any>()
        try {
            JSONObject(metricsString).run {
                keys().forEach { key ->
                    val value = optJSONObject(key)?.opt("value") ?: return@forEach
                    if (value is Number) {
                        incomingMetrics[key] = value
                    }
                }
            }
        } catch (e: Exception) {
            params.remove("metrics")
            return
        }

        val metricsToSend = mutableMapOf<String, Any>()
        synchronized(this) {
            incomingMetrics.forEach { (key, value) ->
                val lastValue = getLastMetrics()[key]
                // This uses equals on boxed numbers, so an Int 1 and a Double 1.0 count as
                // different values.
                if (lastValue != value) {
                    metricsToSend[key] = value
                }
            }

            // The full incoming set replaces the stored one, including keys that were not sent
            // because they were unchanged. It is done under the same lock as the read, so a ping and
            // an event running at once do not both send the same change.
            getLastMetrics().clear()
            getLastMetrics().putAll(incomingMetrics)
        }

        // When nothing changed, the key is removed instead of being sent empty.
        if (metricsToSend.isEmpty()) {
            params.remove("metrics")
        } else {
            // If formatting returns null, metrics are dropped, although the stored set has already
            // been replaced.
            StringUtil.formatMetrics(metricsToSend)?.let {
                params["metrics"] = StringUtil.toString(it)
            } ?: params.remove("metrics")
        }
    }

    /**
     * The deque is unbounded and created lazily under the instance lock. The size limit is
     * enforced only by execute.
     */
    private fun getRequestQueue() = synchronized(this) { _requestQueue ?: LinkedBlockingDeque<VideoAnalyticsRequest>().also { _requestQueue = it } }

    @Volatile
    private var _requestQueue: LinkedBlockingDeque<VideoAnalyticsRequest>? = null

    /**
     * execute still accepts a request when the size equals this value, so the queue can hold 26
     * entries.
     */
    private val REQUEST_QUEUE_LIMIT = 25

    /**
     * destroy() puts this sentinel in the queue, and executeRequest shuts the worker down when it
     * takes it instead of sending it.
     */
    private val DESTROY_SERVICE_REQUEST = VideoAnalyticsRequest("DESTROY_SERVICE", HashMap<String, String>(), session)

    /**
     * Scope of the worker coroutine. The handler discards uncaught exceptions instead of passing
     * them on.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * A separate scope for the destroy watchdog, so the watchdog keeps running after the worker
     * scope is cancelled.
     */
    private val destroyScope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> })

    /**
     * Any exception from cancel is swallowed so that destroy can carry on.
     */
    private fun CoroutineScope.safeCancel(message: String? = null, cause: Throwable? = null) {
        try {
            message?.let { cancel(message, cause) } ?: cancel()
        } catch (ex: Exception) {
            // not much we can do
        }
    }

    /**
     * When analytics is disabled, requests go to BLACK_HOLE. The value is read for each request,
     * so a change also applies to requests already queued.
     */
    private val currentEventConsumer: EventConsumer
        get() = if (!coreAnalytics.isEnabled) EventConsumer.BLACK_HOLE else eventConsumer

    /**
     * Set when the worker job completes or when the destroy watchdog finishes. Once set, new
     * events and pings are ignored.
     */
    private val destroyed = AtomicBoolean(false)

    val isDestroyed
        get() = destroyed.get()

    /**
     * Set only by destroy(); its getAndSet makes a second call a no-op.
     */
    private val destroying = AtomicBoolean(false)

    val isDestroying
        get() = destroying.get()

    /**
     * Counts pushes that have started but whose callback has not yet run. The destroy sentinel
     * waits for it to reach zero.
     */
    internal val requestInProgress = AtomicInteger(0)

    // Keeps draining the queue until the scope is cancelled and the queue is empty
    private val requestJob: DisposableHandle = coroutineScope.launch {
        // After cancellation isActive is false, but the loop continues while items remain, so
        // queued requests are still sent.
        while (isActive || getRequestQueue().size > 0) {
            executeRequest()
        }
    }.invokeOnCompletion {
        // Runs however the job ends, normal or exceptional, and marks the handler destroyed.
        destroyed.set(true)
    }

    private suspend fun executeRequest() {
        // take() blocks the IO thread and does not suspend, so cancelling the scope does not wake
        // it; the sentinel from destroy() does.
        val request = getRequestQueue().take()

        // With nothing in flight, the queue is cleared and the scope cancelled, which ends the
        // loop. Otherwise the worker waits up to about 50 ms in 5 ms steps and puts the sentinel
        // back at the head, so the next loop takes it again until the in-flight count is zero.
        if (request == DESTROY_SERVICE_REQUEST) {
            if (requestInProgress.get() == 0) {
                getRequestQueue().clear()
                coroutineScope.safeCancel()
            } else {
                val startTime = SystemClock.elapsedRealtime()

                try {
                    while (requestInProgress.get() != 0 && SystemClock.elapsedRealtime() - startTime < 50) {
                        // The scope is already cancelled by destroy(), so the wait must not be.
                        withContext(NonCancellable) { delay(5) }
                    }
                } catch (e: TimeoutCancellationException) {
                    // just being safe
                }
                //re-queue the destroy service request until request in progress hits zero
                getRequestQueue().putFirst(request)
            }
        } else {
            // The request goes back to the head and init() is called, then the worker sleeps 50 ms
            // before retrying. This keeps the order and sends nothing until the session leaves
            // INIT.
            if (request.videoSession.state == Session.State.INIT && currentEventConsumer == EventConsumer.NQS) {
                //should wait until session is initialized if NQS is used
                getRequestQueue().putFirst(request) //re-queue the request
                request.videoSession.init()
                // The wait also runs after destroy() cancels the scope, so the queue keeps draining.
                withContext(NonCancellable) { delay(50) }
            } else {
                // When the consumer is OFFLINE, plugin log requests are discarded instead of
                // stored.
                val eventConsumerToUse = when {
                    "infinity/video/pluginLogs" == request.service && EventConsumer.OFFLINE == currentEventConsumer -> EventConsumer.BLACK_HOLE
                    else -> currentEventConsumer
                }

                // The counter is raised before pushData, so the sentinel treats this request as in
                // flight until one of its callbacks runs.
                requestInProgress.incrementAndGet()
                coreAnalytics.pushData(
                    eventConsumerToUse,
                    request.service,
                    method,
                    request.params,
                    session,
                    {
                        //Applicative success callback
                        videoDiagnostics.registerAsSent(DataEventInfo(request.service, request.params))
                        request.onSuccessCallback()
                        requestInProgress.decrementAndGet()
                    },
                    {
                        // On failure the counter drops before the caller's callback runs. On
                        // success it drops after.
                        requestInProgress.decrementAndGet()

                        //Applicative failure callback
                        request.onFailCallback()
                    }
                )
            }
        }
    }

    /**
     * Main entry point. Once destroy has started it returns without calling either callback;
     * otherwise it builds the params and enqueues the request or rejects it.
     */
    fun execute(
        event: String,
        extraParams: Map<String, String> = emptyMap(),
        onSuccessCallback: () -> Unit = {},
        onFailCallback: () -> Unit = {}
    ) {
        if (isDestroyed || isDestroying) return

        val listParams = LinkedList<String>()
        PARAMS_MAP[event]?.let { listParams.addAll(it) }

        val params = extraParams.toMutableMap()

        // init and start get the changed entities as separate top-level params and never overwrite
        // explicit extra params. bufferUnderrun gets them as one serialised "entities" value. Both
        // cases update the stored entity set, so a later ping reports only newer changes.
        when (event) {
            "init", "start" -> {
                val lastEntities = getEntities()
                lastEntities.forEach { (key, value) ->
                    if (!params.containsKey(key)) params[key] = value
                }
            }
            "bufferUnderrun" -> {
                val lastEntities = getEntities()
                if (lastEntities.isNotEmpty()) {
                    params["entities"] = StringUtil.toString(lastEntities)
                }
            }
        }

        // The mixin is asked twice: first for the event's list, then for the mandatory params
        // after the listeners have edited the map. The second call therefore sees the listeners'
        // edits.
        videoGettersMixin.getParams(listParams, params).toMutableMap().run {
            processMetricsParams(this)

            // WillSendRequest callback
            arrayWillSendListeners.forEach { it.willSendRequest(event, videoAdapter, this) }

            val mandatoryParams = LinkedList<String>()
            mandatoryParams.addAll(MANDATORY_PARAMS)

            // Common plugin info
            videoGettersMixin.getParams(mandatoryParams, this).toMutableMap().apply {
                // A timemark supplied by the caller is kept. Otherwise the wall-clock time in
                // milliseconds is stamped at enqueue time, not at send time.
                if (!containsKey("timemark")) {
                    this["timemark"] = System.currentTimeMillis().toString()
                }

                // Size check and enqueue happen under the same lock
                synchronized(getRequestQueue()) {
                    // Over the limit, the request is dropped and logged, and onFailCallback runs
                    // at once on the caller's thread.
                    if (getRequestQueue().size <= REQUEST_QUEUE_LIMIT) {
                        getRequestQueue().put(VideoAnalyticsRequest(event, this, session, onSuccessCallback, onFailCallback))
                    } else {
                        Log.analytics.error("Request queue limit exceeded on VideoPlayerNqsRequestHandler. Discarded data to ${eventConsumer.name} ->  $event - $this")
                        onFailCallback()
                    }
                }
            }
        }
    }

    /**
     * These fixed-arity overloads forward to the full execute with no-op callbacks.
     */
    fun execute(event: String) {
        execute(event, emptyMap(), {}, {})
    }

    fun execute(event: String, extraParams: Map<String, String>) {
        execute(event, extraParams, {}, {})
    }

    fun execute(event: String, extraParams: Map<String, String>, onSuccessCallback: () -> Unit) {
        execute(event, extraParams, onSuccessCallback, {})
    }

    /**
     * Pings stop first. The worker scope is then cancelled so the loop ends once the queue is
     * empty, and the sentinel is queued to wake the blocking take. A watchdog waits up to 1000 ms
     * for the worker job; on timeout it cancels again and clears the queue. In every case
     * destroyed is set and the watchdog scope is cancelled.
     */
    fun destroy() {
        if (destroying.getAndSet(true) || isDestroyed) return

        stopPings()
        coroutineScope.safeCancel()
        getRequestQueue().put(DESTROY_SERVICE_REQUEST)

        destroyScope.launch {
            try {
                // withTimeout throws TimeoutCancellationException once 1000 ms pass.
                withTimeout(1000) {
                    coroutineScope.coroutineContext[Job]?.join()
                }
            } catch (e: TimeoutCancellationException) {
                coroutineScope.safeCancel()
                Log.analytics.warn("Timeout while waiting for VideoPlayerNqsRequestHandler to be destroyed.")
                getRequestQueue().clear()
            }

            destroyed.set(true)
        }.invokeOnCompletion {
            destroyScope.safeCancel("VideoPlayerNqsRequestHandler(${videoAdapter.identifier}) instance destroyed through destroy()")
        }
    }

    fun startPings() {
        // Ignored once destroy has started.
        if (isDestroyed || isDestroying) return

        // The baseline is set only once, so after stopPings and startPings the first diffTime
        // spans the gap since the last ping.
        if (lastSentElapsedRealtime == 0L) {
            lastSentElapsedRealtime = SystemClock.elapsedRealtime()
        }

        // The previous timer is destroyed so that only one ticks. The interval comes from the
        // session config.
        timer?.destroy()
        timer = Timer(this, session.config.pingTimeMS).also { it.start() }
    }

    override fun onTimerEvent(delta: Long) {
        // Pings bypass the queue and call pushData on the timer's thread. They are not counted in
        // requestInProgress and have no failure callback.
        if (isDestroyed || isDestroying || !session.isActive) return

        val params = executePings()

        coreAnalytics.pushData(
            currentEventConsumer,
            "ping",
            method,
            params,
            session,
            {
                videoDiagnostics.registerAsSent(DataEventInfo("ping", params))
            }
        )
    }

    /**
     * Merges the getter values for pingEntities with the player adapter's entities, and the
     * adapter's values win on a shared key. It returns only the entries that differ from the
     * stored set, then stores the whole merged map. Example: stored {cdn:A,title:T} and current
     * {cdn:B,title:T} return {cdn:B}. A key that disappears is not reported.
     */
    private fun getEntities(): Map<String, String> {
        val adapterEntities = videoAdapter.playerAdapter.adapterEntities
        val entitiesToSet = videoGettersMixin.getParams(pingEntities, emptyMap()).toMutableMap()
        adapterEntities?.let { entitiesToSet.putAll(it) }

        val resultEntities = mutableMapOf<String, String>()
        synchronized(this) {
            entitiesToSet.forEach { (key, value) ->
                val lastValue = getLastEntities()[key]
                if (lastValue != value) {
                    resultEntities[key] = value
                }
            }
            updateLastEntities(entitiesToSet)
        }
        return resultEntities
    }

    /**
     * Builds the ping body. It adds diffTime in milliseconds since the last ping and the changed
     * entities. Getter values come from a list widened by player and ad state, then the metrics
     * delta, the listeners and the mandatory params are applied. Each call advances
     * lastSentElapsedRealtime even if the push later fails.
     */
    private fun executePings(): Map<String, String> {
        val now = SystemClock.elapsedRealtime()
        val diff = now - lastSentElapsedRealtime
        lastSentElapsedRealtime = now

        val params = mutableMapOf("diffTime" to diff.toString())

        val entities = getEntities()
        if (entities.isNotEmpty()) {
            params["entities"] = StringUtil.toString(entities)
        }

        val adapterFlags = videoAdapter.playerAdapter.flagsState
        // This is a copy, so the shared list in PARAMS_MAP is not extended.
        val pingParams = PARAMS_MAP["ping"]!!.toMutableList()

        // When paused, only the pause time is added. Otherwise the playback rate values are added,
        // plus adBitrate when an ad has started.
        if (adapterFlags.isPaused) {
            pingParams.add("pauseDuration")
        } else {
            pingParams.add("bitrate")
            pingParams.add("throughput")
            pingParams.add("fps")
            if (videoAdapter.adAdapter.flagsState.isStarted) {
                pingParams.add("adBitrate")
            }
        }

        if (adapterFlags.isBuffering) pingParams.add("bufferDuration")
        if (adapterFlags.isSeeking) pingParams.add("seekDuration")
        if (adapterFlags.isJoined) pingParams.add("playhead")

        // Add ads ping params if needed
        if (videoAdapter.adAdapter.flagsState.isStarted) {
            pingParams.add("adPlayhead")
            pingParams.add("adViewability")
            pingParams.add("adViewedDuration")
        }
        if (videoAdapter.adAdapter.flagsState.isBuffering) pingParams.add("adBufferDuration")
        if (videoAdapter.adAdapter.flagsState.isPaused) pingParams.add("adPauseDuration")

        videoGettersMixin.getParams(pingParams, params).toMutableMap().run {
            processMetricsParams(this)

            arrayWillSendListeners.forEach { it.willSendRequest("ping", videoAdapter, this) }

            val mandatoryParams = LinkedList<String>()
            mandatoryParams.addAll(MANDATORY_PARAMS)

            return videoGettersMixin.getParams(mandatoryParams, this).toMutableMap()
        }
    }

    /**
     * Replaces the stored set instead of merging into it. A key missing from newEntities is
     * forgotten and counts as changed if it comes back.
     */
    private fun updateLastEntities(newEntities: Map<String, String>) {
        synchronized(this) {
            getLastEntities().clear()
            getLastEntities().putAll(newEntities)
        }
    }

    /**
     * Clears both stored sets, so after a restart the next event or ping reports every present
     * entity and metric as changed.
     */
    fun stopPings() {
        timer?.destroy()
        synchronized(this) {
            getLastMetrics().clear()
            getLastEntities().clear()
        }
    }
}
