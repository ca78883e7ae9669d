/*
 * Routes analytics data events to one of three consumers: the NQS sender, the offline store, or a
 * discard path that still reports success. Periodic pushes are kept as one timer per caller key;
 * on each tick the timer collects data from its request-parameter providers and sends it the same
 * way as a one-off push. A session is reused while it is active or in INIT and the default
 * fast-data token has not changed. Sessions also share per-product common variables and
 * foreground-activity tracking. destroy() stops timers, the NQS service, the database, the
 * coroutine scope and the lifecycle callbacks, in that order.
 */
package com.npaw.core

import android.app.Activity
import android.app.Application
import com.npaw.core.consumers.nqs.NqsAnalyticsService
import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.core.consumers.persistance.CoreSharedPreferences
import com.npaw.core.consumers.persistance.OfflineEventsController
import com.npaw.core.consumers.persistance.db.DataEventDatabaseRepository
import com.npaw.core.consumers.persistance.db.DatabaseHelper
import com.npaw.core.data.DataEvent
import com.npaw.core.listeners.background.BackgroundDetectionLifecycleCallback
import com.npaw.core.listeners.background.BackgroundDetectionListener
import com.npaw.core.options.CoreOptions
import com.npaw.core.params.CoreParams
import com.npaw.core.sessions.CoreSession
import com.npaw.core.util.Timer
import com.npaw.core.util.extensions.putAllIfAbsent
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.NpawCore
import com.npaw.shared.core.NpawCore.RequestParams
import com.npaw.shared.core.nqs.Config
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.future.future
import okhttp3.OkHttpClient
import java.util.concurrent.Future

public class CoreAnalytics(
    override val accountCode: String,
    userAgent: String,
    httpClient: OkHttpClient,
    coreOptions: CoreOptions,
    val application: Application,
    private val fastDataService: FastDataService,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : NpawCore {
    /**
     * Registered with the application as soon as the instance is built, and unregistered only in
     * destroy(), so an instance that is never destroyed keeps receiving activity callbacks.
     */
    private val backgroundDetectionListener: BackgroundDetectionLifecycleCallback = BackgroundDetectionLifecycleCallback().also {
        application.registerActivityLifecycleCallbacks(it)
    }
    /**
     * The NQS service, the offline controller and the offline-event futures all share this scope;
     * uncaught coroutine exceptions are logged by the handler instead of reaching callers.
     */
    private val coroutineScope: CoroutineScope = (
        CoroutineScope(
            defaultDispatcher +
                CoroutineExceptionHandler { coroutineContext, throwable ->
                    Log.core.error("Exception in core coroutine $coroutineContext", throwable)
                }
            )
        )
    private val nqsService: NqsAnalyticsService = NqsAnalyticsService(coroutineScope, fastDataService, httpClient, userAgent)
    /**
     * Holds the config that was current when lastSession was created; getSession compares its
     * token with the current one to detect a config change.
     */
    private var defaultFastDataConfig: Config = fastDataService.getDefaultFastDataConfig()
    private var lastSession: CoreSession = nqsService.generateNewSession()
    private val dbHelper: DatabaseHelper = DatabaseHelper(application)
    /**
     * Fields are initialised in declaration order, so the controller gets this instance before
     * commonVariables, pushDataTimers, the preferences and coreParams below are set.
     */
    private val offlineEventsController: OfflineEventsController = OfflineEventsController(accountCode, coroutineScope, DataEventDatabaseRepository(dbHelper), nqsService, this)
    /**
     * Maps productKey to a map of variableKey to value; every access synchronises on this outer
     * map.
     */
    private val commonVariables: MutableMap<String, MutableMap<String, Any>> = mutableMapOf()
    /**
     * Guarded by synchronising on itself; destroy() sets isDestroyed under the same lock.
     */
    private val pushDataTimers: MutableMap<String, PushDataTimer> = mutableMapOf()
    private val coreSharedPreferences: CoreSharedPreferences = CoreSharedPreferences(application)
    private val coreParams: CoreParams = CoreParams(coreOptions, coreSharedPreferences)

    /**
     * Volatile because timer ticks read it on other threads and must see destroy() at once.
     */
    @Volatile
    private var isDestroyed: Boolean = false

    public override fun getSession(): Session {
        // A session that is neither active nor INIT is treated as absent. Example: if the token
        // changed after the last session was created, a new session is generated even though the
        // old one is still active.
        val lastSession: Session? = lastSession.takeIf { it.isActive() || it.state == Session.State.INIT }
        return if (defaultFastDataConfig.token == fastDataService.getDefaultFastDataConfig().token && lastSession != null) {
            lastSession
        } else {
            generateNewSession()
        }
    }

    fun generateNewSession(): CoreSession {
        // The config snapshot is refreshed together with the session, so later getSession calls
        // compare against the token in effect when this session was created.
        defaultFastDataConfig = fastDataService.getDefaultFastDataConfig()
        lastSession = nqsService.generateNewSession()
        return lastSession
    }

    fun getCoreSharedPreferences(): CoreSharedPreferences = coreSharedPreferences

    override fun getCoreParams(): CoreParams = coreParams

    override fun isEnabled(): Boolean = getCoreParams().isEnabled()

    override fun pushData(
        eventConsumer: EventConsumer?,
        service: String?,
        method: HttpMethod?,
        data: Map<*, *>?,
        session: Session,
        onSuccessCallback: (() -> Unit)?,
        onFailCallback: (() -> Unit)?
    ) {
        // Unlike the periodic variant, a rejected request still invokes onFailCallback.
        if (service == null || method == null || data == null) {
            Log.core.warn("PushData called with null parameters: service=${if (service == null) "null" else "set"}, method=${if (method == null) "null" else "set"}, data=${if (data == null) "null" else "set"}. Ignoring request.")
            onFailCallback?.invoke()
            return
        }

        val nonNullEventConsumer: EventConsumer = eventConsumer ?: EventConsumer.NQS
        val nonNullSuccessCallback: (() -> Unit) = onSuccessCallback ?: {}
        val nonNullFailCallback: (() -> Unit) = onFailCallback ?: {}

        // Null keys and null values are dropped, and everything else is stringified. Example:
        // {"bitrate": 3000, "x": null} becomes {"bitrate": "3000"}.
        val nonNullableData: Map<String, String> =
            data.filter { it.key != null && it.value != null }.mapKeys { it.key.toString() }.mapValues { it.value.toString() }
        val dataEvent: DataEvent = DataEvent(
            accountCode = accountCode,
            name = service,
            data = nonNullableData,
            session = session,
            timestamp = nonNullableData["timemark"]?.toLongOrNull() ?: System.currentTimeMillis()
        )
        handleData(nonNullEventConsumer, dataEvent, method, nonNullSuccessCallback, nonNullFailCallback)
    }

    override fun pushPeriodicDataFromCallback(
        key: String?,
        eventConsumer: EventConsumer?,
        service: String?,
        intervalMS: Long?,
        method: HttpMethod?,
        requestParams: RequestParams?,
        session: Session,
        onSuccessCallback: (() -> Unit)?,
        onFailCallback: (() -> Unit)?
    ) {
        // Rejected requests return without invoking onFailCallback.
        if (key == null || service == null || intervalMS == null || method == null || requestParams == null) {
            Log.core.warn("Push Periodic Data called with null parameters: key=${if (key == null) "null" else "set"}, service=${if (service == null) "null" else "set"}, intervalMS=${if (intervalMS == null) "null" else "set"}, method=${if (method == null) "null" else "set"}, requestParams=${if (requestParams == null) "null" else "set"}. Ignoring request.")
            return
        }

        val nonNullEventConsumer: EventConsumer = eventConsumer ?: EventConsumer.NQS
        val nonNullSuccessCallback: (() -> Unit) = onSuccessCallback ?: {}
        val nonNullFailCallback: (() -> Unit) = onFailCallback ?: {}
        // Periodic pushes run at most once per second
        val nonNullableInterval: Long = intervalMS.coerceAtLeast(1000L)

        // A known key is not merged. Its old timer, params and callbacks are discarded and
        // replaced by a timer that holds only this call's values. Nested synchronized blocks in
        // the callees are fine because JVM monitors are reentrant.
        synchronized(pushDataTimers) {
            if (pushDataTimers.containsKey(key)) {
                updatePushDataTimer(key, nonNullEventConsumer, service, method, nonNullableInterval, requestParams, session, nonNullSuccessCallback, nonNullFailCallback)
            } else {
                createTimer(key, nonNullEventConsumer, service, method, nonNullableInterval, requestParams, session, nonNullSuccessCallback, nonNullFailCallback)
            }
        }
    }

    /**
     * A null or unknown key finds no entry, so nothing is destroyed or removed.
     */
    override fun unregisterPeriodicPush(key: String?) {
        synchronized(pushDataTimers) {
            pushDataTimers[key]?.timer?.destroy()
            pushDataTimers.remove(key)
        }
    }

    private fun updatePushDataTimer(
        key: String,
        eventConsumer: EventConsumer,
        service: String,
        method: HttpMethod,
        intervalMS: Long,
        requestParams: RequestParams,
        session: Session,
        onSuccessCallback: (() -> Unit) = {},
        onFailCallback: (() -> Unit) = {}
    ) {
        // Destroying before recreating means two timers never tick for the same key.
        unregisterPeriodicPush(key)
        createTimer(key, eventConsumer, service, method, intervalMS, requestParams, session, onSuccessCallback, onFailCallback)
    }

    private fun createTimer(
        key: String,
        eventConsumer: EventConsumer,
        service: String,
        method: HttpMethod,
        intervalMS: Long,
        requestParams: RequestParams,
        session: Session,
        onSuccessCallback: (() -> Unit) = {},
        onFailCallback: (() -> Unit) = {}
    ) {
        val pushDataTimer: PushDataTimer = PushDataTimer(key, service, intervalMS)
        // The listener reads pushDataTimer.requestParams and the callback lists on every tick, so
        // it picks up whatever is registered when the tick runs.
        pushDataTimer.timer.addTimerCallback(object : Timer.TimerEventListener {
            override fun onTimerEvent(delta: Long) {
                // Ticks still in flight after destroy() send nothing.
                if (isDestroyed) {
                    return
                }
                // When no provider yields usable data, the tick sends nothing and fires no
                // callback.
                combineRequestParamsData(pushDataTimer.requestParams)?.let {
                    handleData(
                        eventConsumer = eventConsumer,
                        dataEvent = DataEvent(
                            accountCode = accountCode,
                            name = pushDataTimer.service,
                            data = it,
                            session = session,
                            timestamp = it["timemark"]?.toLongOrNull() ?: System.currentTimeMillis()
                        ),
                        httpMethod = method,
                        onSuccessCallback = { pushDataTimer.onSuccessCallback.forEach { callback -> callback() } },
                        onFailCallback = { pushDataTimer.onFailCallback.forEach { callback -> callback() } }
                    )
                }
            }
        })
        // Params are registered before start(), so even a tick fired right away has data to
        // combine.
        pushDataTimer.registerPushDataRequestParams(requestParams, onSuccessCallback, onFailCallback)
        pushDataTimer.timer.start()
        // The timer is only stored after it has started.
        synchronized(pushDataTimers) {
            pushDataTimers[pushDataTimer.key] = pushDataTimer
        }
    }

    /**
     * Invokes every provider on each tick. A result that is not a Map is skipped, and only entries
     * whose key and value are both Strings are kept. Unlike pushData, nothing is stringified.
     * Example: {"a": "1", "b": 2} contributes only "a".
     */
    private fun combineRequestParamsData(requestParamsList: List<RequestParams>): Map<String, String>? {
        val combinedParams: MutableMap<String, String> = requestParamsList.fold(mutableMapOf<String, String>()) { acc, requestParams ->
            (requestParams.invoke() as? Map<*, *>)
                ?.filterKeys { it is String }
                ?.filterValues { it is String }
                ?.mapKeys { it.key as String }
                ?.mapValues { it.value as String }
                ?.let { acc.putAllIfAbsent(it) }
            return@fold acc
        }
        // Returns null for an empty result, so the caller skips the tick.
        return combinedParams.takeIf { it.isNotEmpty() }
    }

    override fun sendNoOfflineEvents(): Future<Int> {
        // Completes with 0 without touching stored events.
        return coroutineScope.future { 0 }
    }

    override fun sendAllOfflineEvents(): Future<Int> {
        // Runs the send inside the shared scope. Once destroy() has cancelled that scope, the
        // returned future completes with a cancellation instead of a count.
        return coroutineScope.future { offlineEventsController.sendOfflineEvents() }
    }

    private fun handleData(
        eventConsumer: EventConsumer,
        dataEvent: DataEvent,
        httpMethod: HttpMethod?,
        onSuccessCallback: (() -> Unit),
        onFailCallback: (() -> Unit)
    ) {
        // BLACK_HOLE discards the event but still reports success, so callers cannot tell it apart
        // from a delivered event.
        when (eventConsumer) {
            EventConsumer.NQS -> {
                nqsService.send(dataEvent, httpMethod, onSuccessCallback, onFailCallback)
            }
            EventConsumer.OFFLINE -> {
                offlineEventsController.store(dataEvent, onSuccessCallback, onFailCallback)
            }
            EventConsumer.BLACK_HOLE -> {
                Log.core.warn("Discarding event ${dataEvent.name} with data ${dataEvent.data}")
                onSuccessCallback.invoke()
            }
        }
    }

    /**
     * Returns null when either key is null, or when the product or variable was never registered.
     */
    public override fun getCommonVariable(productKey: String?, variableKey: String?): Any? {
        if (productKey == null) return null
        if (variableKey == null) return null
        synchronized(commonVariables) {
            return commonVariables[productKey]?.get(variableKey)
        }
    }

    public override fun registerCommonVariable(productKey: String?, variableKey: String?, value: Any?) {
        // A null value is ignored rather than stored, so removal must go through
        // unregisterCommonVariable.
        if (productKey == null || variableKey == null || value == null) return
        Log.core.verbose("RegisterCommonVariable productKey: ${productKey} variableKey: ${variableKey} value: ${value}")
        synchronized(commonVariables) {
            // The inner map for a product is created when its first variable is registered.
            if (commonVariables.containsKey(productKey)) {
                commonVariables[productKey]?.set(variableKey, value)
            } else {
                commonVariables[productKey] = mutableMapOf()
                commonVariables[productKey]?.set(variableKey, value)
            }
        }
    }

    public override fun unregisterCommonVariable(productKey: String?, variableKey: String?) {
        if (productKey == null || variableKey == null) return
        Log.core.verbose("UnregisterCommonVariable productKey: ${productKey} variableKey: ${variableKey}")
        synchronized(commonVariables) {
            // Removing a product's last variable leaves an empty inner map in place.
            if (commonVariables.containsKey(productKey)) {
                commonVariables[productKey]?.remove(variableKey)
            }
        }
    }

    fun getCurrentActivity(): Activity? = backgroundDetectionListener.getCurrentActivity()

    public fun addBackgroundDetectionListener(listener: BackgroundDetectionListener) {
        backgroundDetectionListener.addBackgroundDetectionListener(listener)
    }

    public fun removeBackgroundDetectionListener(listener: BackgroundDetectionListener) {
        backgroundDetectionListener.removeBackgroundDetectionListener(listener)
    }

    override fun destroy() {
        Log.core.warn("CoreAnalytics instance destroyed through destroy()")
        // The flag is set under the timer lock before the timers are destroyed, so ticks that race
        // with shutdown return early.
        synchronized(pushDataTimers) {
            isDestroyed = true
            pushDataTimers.keys.forEach {
                pushDataTimers[it]?.timer?.destroy()
            }
            pushDataTimers.clear()
        }
        nqsService.destroy()
        // The database is closed after the NQS service is destroyed and before the shared scope is
        // cancelled.
        dbHelper.close()
        try {
            coroutineScope.cancel()
        } catch (ex: Exception) {
            // Cancellation failures are ignored
        }
        // Unregistering here stops the activity callbacks that began in the constructor.
        application.unregisterActivityLifecycleCallbacks(backgroundDetectionListener)
        backgroundDetectionListener.destroy()
    }

    /**
     * Groups one periodic push: its key, the service name, its Timer and the accumulated providers
     * and callbacks.
     */
    inner class PushDataTimer constructor(
        val key: String,
        val service: String,
        interval: Long
    ) {
        val timer: Timer = Timer(null, interval)
        private val _requestParams: MutableList<RequestParams> = mutableListOf()
        /**
         * Same list object as the private one, exposed read-only, so readers always see later
         * additions.
         */
        public val requestParams: List<RequestParams> = _requestParams
        private val _onSuccessCallback: MutableList<() -> Unit> = mutableListOf()
        public val onSuccessCallback: List<() -> Unit> = _onSuccessCallback
        private val _onFailCallback: MutableList<() -> Unit> = mutableListOf()
        public val onFailCallback: List<() -> Unit> = _onFailCallback

        /**
         * The provider is always added, while null callbacks are skipped.
         */
        fun registerPushDataRequestParams(requestParams: RequestParams, onSuccessCallback: (() -> Unit)?, onFailCallback: (() -> Unit)?) {
            _requestParams.add(requestParams)
            onSuccessCallback?.let { _onSuccessCallback.add(it) }
            onFailCallback?.let { _onFailCallback.add(it) }
        }
    }
}
