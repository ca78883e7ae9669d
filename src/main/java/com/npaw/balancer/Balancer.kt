/*
 * Routes an app's OkHttp traffic through a load-balancing layer whose behaviour comes from
 * settings fetched from a remote API. Each intercepted request is checked first: manifest URLs
 * trigger a settings fetch, and other requests are filtered by active-switching mode, media type,
 * a blacklist and a host whitelist. Requests that pass are handed to the provider loader; all
 * others go straight to the network. Each fetch stores its result in a state flow and sends it to
 * the analytics core's common variables, the stats collector, diagnostics and every provider.
 * Repeat fetches for the same URL are throttled twice: once by the settings' wait time and once by
 * a per-URL timestamp map.
 */
package com.npaw.balancer

import android.content.Context
import android.os.SystemClock.elapsedRealtime
import com.npaw.balancer.analytics.BalancerAdapter
import com.npaw.balancer.diagnostics.BalancerDiagnostics
import com.npaw.balancer.models.api.ApiInterface
import com.npaw.balancer.models.api.DynamicRules
import com.npaw.balancer.models.api.Settings
import com.npaw.balancer.models.api.SwitchingMethod
import com.npaw.balancer.models.stats.BalancerStats
import com.npaw.balancer.providers.CdnProviderFactory
import com.npaw.balancer.providers.P2pProviderFactory
import com.npaw.balancer.providers.ProviderFactory
import com.npaw.balancer.providers.ProviderLoader
import com.npaw.balancer.stats.BalancerOkHttpEventListener
import com.npaw.balancer.stats.BalancerStatsProvider
import com.npaw.balancer.stats.StatsCollector
import com.npaw.balancer.utils.CustomOptionsProcessor
import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.balancer.utils.extensions.MOSHI
import com.npaw.balancer.utils.extensions.createBalancerApiOkHttpClient
import com.npaw.balancer.utils.extensions.isAudio
import com.npaw.balancer.utils.extensions.isManifest
import com.npaw.balancer.utils.extensions.isManifestSpecialDelimiters
import com.npaw.balancer.utils.extensions.isSubtitles
import com.npaw.balancer.utils.extensions.isVideo
import com.npaw.balancer.utils.network.CompositeEventListener
import com.npaw.shared.core.EventConsumer
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.NpawCore
import com.npaw.shared.diagnostics.DiagnosticOptions
import com.npaw.shared.extensions.Log
import java.util.regex.PatternSyntaxException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Properties and init blocks run in declaration order. The init block therefore has to stay below
 * every property it reaches, including manifestSettingsState, because the coroutine it may launch
 * reads currentSettings at once.
 */
class Balancer(
    val accountCode: String,
    override val options: BalancerOptions,
    val context: Context,
    defaultDiagnosticOptions: DiagnosticOptions,
    okHttpClient: OkHttpClient = OkHttpClient(),
    userAgent: String,
    coreAnalytics: NpawCore,
    eventConsumer: EventConsumer,
    httpMethod: HttpMethod,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val statsCollector: StatsCollector = StatsCollector(),
    private val npawEndpoint: String = if (options.isDev) "https://stage-api.example/" else "https://api.example/",
    private val balancerApiOkHttpClient: OkHttpClient = createBalancerApiOkHttpClient(okHttpClient, options.jwtAuthType, options.jwtToken, userAgent),
    private val providerFactories: List<ProviderFactory> = buildList {
        /**
         * The P2P factory is added only when its plugin class can be loaded, and it always comes
         * before the CDN factory. The CDN factory is added in every case, so this list is never
         * empty.
         */
        try {
            // Try to find the P2P plugin class first and check if it sucessfully loads
            Class.forName("com.npaw.p2p.P2PPluginInfo")

            add(P2pProviderFactory(accountCode, options, context, statsCollector, coreAnalytics))
            Log.balancer.debug("Adding P2P provider factory")
        } catch (e: ClassNotFoundException) {
            Log.balancer.debug("Skipping P2P provider factory creation because of missing P2P addon dependency")
        }

        Log.balancer.debug("Adding CDN provider factory")

        add(CdnProviderFactory(accountCode, options, coreAnalytics, balancerApiOkHttpClient, npawEndpoint))
    }
) : BalancerStatsProvider {

    // Sent to the settings API as the "v" query parameter.
    override val version = "7.3.15"

    // Holds the caller's client and the derived client that carries the interceptor; client below
    // always returns the most recently built one.
    private val okHttpClientProvider = OkHttpClientProvider(okHttpClient)

    /**
     *  OkHttpClient with the Balancer interceptor added.
     */
    val client: OkHttpClient get() = okHttpClientProvider.balancerClient

    /**
     * Balancer uses this to send stats.
     */
    private var core: NpawCore = coreAnalytics

    // Built before balancerAdapter and providerLoader, because both take it as a dependency.
    val diagnostics: BalancerDiagnostics = BalancerDiagnostics(this, defaultDiagnosticOptions, eventConsumer, providerFactories)

    private val balancerAdapter: BalancerAdapter = BalancerAdapter(this, eventConsumer, httpMethod, coreAnalytics, diagnostics, statsCollector)

    // Replaced only when a fetched Settings carries a diagnosticTool, so it keeps the last such
    // value across later fetches that lack one.
    internal var diagnosticsFromApi: DiagnosticOptions? = null

    // The SupervisorJob keeps one failed settings fetch from cancelling sibling fetches or the
    // periodic refresh loop. Uncaught failures go to BalancerExceptionHandler.
    private val apiScope = CoroutineScope(
        SupervisorJob() + defaultDispatcher + BalancerExceptionHandler(this)
    )

    // Written on every reload attempt, even a skipped one; the periodic loop in init re-fetches
    // whatever URL is stored here.
    private var currentManifestUrlString: String? = null
    private var previousManifestUrlString: String? = null

    // === Map for tracking the last API settings fetch per manifest URL === //
    private var manifestCallTimestamps = mutableMapOf<String, Long>()
    // The eviction loop keeps the map below this size before each insert, so it never holds more
    // than 10 entries afterwards.
    private val maxManifestsInMap = 10  // Cap on the number of tracked manifest URLs
    // ====================================================================== //

    override val currentSettings: Settings
        get() = manifestSettingsState.value

    // Settings requests go to npawEndpoint through balancerApiOkHttpClient, not through the
    // intercepted client, so they never pass through intercept themselves.
    internal val api: ApiInterface = Retrofit.Builder()
        .client(balancerApiOkHttpClient)
        .baseUrl(npawEndpoint)
        .addConverterFactory(MoshiConverterFactory.create(MOSHI))
        .build()
        .create(ApiInterface::class.java)

    // A fresh snapshot is taken from the collector on every read.
    override val stats: BalancerStats
        get() = statsCollector.getStats()

    // Set only by destroy(); once true, intercept passes every request through untouched.
    var destroyed = false
        private set

    // Interface provider instances
    private val providerLoader: ProviderLoader = ProviderLoader(
        accountCode,
        options,
        context,
        providerFactories,
        statsCollector,
        diagnostics,
        coreAnalytics,
        okHttpClientProvider,
        defaultDispatcher,
        ioDispatcher
    )

    // Rebuilds the intercepted client from the new one. Clients read earlier from client keep
    // their old configuration.
    fun setCustomOkHttpClient(okHttpClient: OkHttpClient) {
        okHttpClientProvider.okHttpClient = okHttpClient
    }

    // Holds a default Settings() until the first fetch completes, so currentSettings is never
    // null.
    private val manifestSettingsState = MutableStateFlow(Settings())

    // With forceDecisionCall, a fetch runs at construction with "/" standing in as the manifest
    // URL, before any manifest has been seen.
    init {
        if (options.forceDecisionCall) {
            reloadManifestApiSettings("/", elapsedRealtime())
        }

        // The first pass runs at once and does nothing until a manifest URL has been stored. With
        // updateTime = 30, the stored URL is re-fetched every 30 s. That fetch is still skipped in
        // onReloadManifestApiSettings while it falls inside the per-manifest reload interval.
        if (options.updateTime > 0) {
            apiScope.launch {
                while (isActive) {
                    currentManifestUrlString?.let { url ->
                        reloadManifestApiSettings(url, elapsedRealtime())
                    }
                    delay(options.updateTime.seconds)
                }
            }
        }
    }

    // Builds the query parameters from the options, then asks requestApiSettings for the decision.
    // Any exception from the request propagates to the caller.
    private suspend fun fetchManifestApiSettings(manifestUrl: String): Settings = coroutineScope {
        Log.balancer.debug("Fetching API Settings (profile=${options.profileName}) for $manifestUrl")

        // Device info registered by the analytics core
        val playerDeviceInfo = (core.getCommonVariable("deviceAnalytics", "deviceString") as String?)

        // listOfNotNull drops the pair for each option that is null, so absent options are simply
        // not sent. dynamicRules and authData are serialized to JSON strings through MOSHI.
        val balancerBalancerParams = listOfNotNull(
            options.bucketName?.let { "originCode" to it },
            "live" to options.isLive.toString(),
            options.userAgent?.let { "userAgent" to it },
            options.protocol?.let { "protocol" to it },
            options.token?.let { "token" to it },
            options.nva?.toString()?.let { "nva" to it },
            options.nvb?.toString()?.let { "nvb" to it },
            options.dynamicRules?.let {
                "dynamicRules" to MOSHI.adapter(DynamicRules::class.java).toJson(it)
            },
            options.authData?.let {
                "authData" to MOSHI.adapter(Map::class.java).toJson(it)
            },
            "extraData" to true.toString(),
            "npawPluginInfo" to true.toString(),
            "v" to version,
            playerDeviceInfo?.let { "deviceInfo" to playerDeviceInfo }
        ).toMap()

        // The network call runs on ioDispatcher so the default-dispatcher scope isn't blocked
        // while waiting.
        val settings = withContext(ioDispatcher) {
            requestApiSettings(
                this@Balancer,
                manifestUrl,
                balancerBalancerParams
            )
        }
        Log.balancer.debug("Fetched API Settings (profile=${options.profileName}): $settings")
        settings
    }

    // Non-blocking reload: the manifest request continues without waiting for the decision. The
    // fetch is skipped only when the URL is the same as last time, the current settings are still
    // inside their decision wait time, and no periodic refresh is configured. For example, the
    // same manifest requested twice within the wait time is logged and ignored the second time.
    private fun reloadManifestApiSettings(manifestUrl: String, startTime: Long) {
        val sameManifestUrl = currentManifestUrlString == manifestUrl

        previousManifestUrlString = currentManifestUrlString
        currentManifestUrlString = manifestUrl

        if (sameManifestUrl && currentSettings.withinDecisionCallWaitTime && options.updateTime == 0L) {
            Log.balancer.info {
                "Ignoring API Settings reload for $currentManifestUrlString due to same API Settings fetched ${currentSettings.durationSinceInitMilliseconds / 1000.0} seconds ago, with a wait time until next API Settings of ${currentSettings.cdnTimeoutSettings.decisionCallWaitTime / 1000.0} seconds"
            }
        } else {
            apiScope.launch {
                onReloadManifestApiSettings(manifestUrl, startTime)
            }
        }
    }

    // Same checks as reloadManifestApiSettings, but runBlocking holds the calling OkHttp thread
    // until the decision is applied. Exceptions escape to intercept, which catches them.
    private fun reloadBlockingManifestApiSettings(manifestUrl: String, startTime: Long) {
        runBlocking {
            val sameManifestUrl = currentManifestUrlString == manifestUrl

            previousManifestUrlString = currentManifestUrlString
            currentManifestUrlString = manifestUrl

            if (sameManifestUrl && currentSettings.withinDecisionCallWaitTime && options.updateTime == 0L) {
                Log.balancer.info {
                    "Ignoring API Settings reload for $currentManifestUrlString due to same API Settings fetched ${currentSettings.durationSinceInitMilliseconds / 1000.0} seconds ago, with a wait time until next API Settings of ${currentSettings.cdnTimeoutSettings.decisionCallWaitTime / 1000.0} seconds"
                }
            } else {
                Log.balancer.debug("[SignedManifest] Processing decision on blocking scope.")
                onReloadManifestApiSettings(manifestUrl, startTime)
            }
        }
    }

    // Second throttle, keyed by URL. With a 60000 ms interval, a last success at 100000 and
    // startTime 130000, 30000 < 60000, so the call is skipped. The interval is taken from the
    // settings in place before this fetch.
    private suspend fun onReloadManifestApiSettings(manifestUrl: String, startTime: Long) {
        // === Get reload interval === //
        val reloadIntervalMillis = currentSettings.decisionReloadIntervalPerManifestMilliseconds

        // === Check if there was a recents successfull loads of this layer === //
        val lastReloadTimestamp = synchronized(this) { manifestCallTimestamps[manifestUrl] }

        // A URL with no stored timestamp is always fetched.
        if (lastReloadTimestamp != null) {
            val timeSinceLastReload = startTime - lastReloadTimestamp
            if (timeSinceLastReload < reloadIntervalMillis) {
                Log.balancer.debug("[Decision] Skipping API call (decision) for $manifestUrl as it was successfully called ${timeSinceLastReload}ms ago (minimum reload interval: ${reloadIntervalMillis}ms)")
                return
            }
        }

        // === Proceed with fetching new API settings due to limit === //
        core.registerCommonVariable(PRODUCT_KEY, DECISION_FINISHED, false)
        // Analytics stop reporting stale profile, bucket and active-switching values while the
        // fetch runs. If the fetch throws, they stay cleared and decisionFinished stays false.
        core.unregisterCommonVariable(PRODUCT_KEY, PROFILE_NAME)
        core.unregisterCommonVariable(PRODUCT_KEY, BUCKET_NAME)
        core.unregisterCommonVariable(PRODUCT_KEY, AS_ENABLED)

        // Actually fetch the decision
        val newSettings = fetchManifestApiSettings(manifestUrl)

        // Apply any custom options returned by the API into the Balancer options
        CustomOptionsProcessor.applyCustomOptionsToBalancerOptions(
            options,
            newSettings.customData.options
        )

        // Update manifest settings through state flow
        manifestSettingsState.value = newSettings

        // A diagnostic block from the API restarts the diagnostics clock before the block is
        // stored.
        newSettings.diagnosticTool?.let {
            // Update diagnostics start time
            diagnostics.updateStartTime()
            diagnosticsFromApi = it
        }

        // Diagnostics
        diagnostics.registerManifestApiSettings(newSettings)

        // Only raises the log level; nothing here lowers it again when debug is later false.
        if (newSettings.debug == true) com.npaw.core.util.extensions.Log.setLevel(com.npaw.core.util.extensions.Log.Level.VERBOSE)

        // Register the config data as metadata for analytics
        options.profileName?.let {
            // Read from options after the custom options above are applied, so values sent by the
            // API are the ones registered.
            core.registerCommonVariable(PRODUCT_KEY, PROFILE_NAME, it)
        }
        options.bucketName?.let {
            core.registerCommonVariable(PRODUCT_KEY, BUCKET_NAME, it)
        }

        // Register flag indicating if active switching is enabled
        core.registerCommonVariable(
            PRODUCT_KEY,
            AS_ENABLED,
            if (newSettings.activeSwitching == SwitchingMethod.NONE || newSettings.providersCdnList.isEmpty()) {
                // With no active switching or no CDN providers, the flag mirrors whether P2P is
                // enabled. For example, NONE with p2p.enabled = true still registers true. Any
                // other switching mode with at least one CDN registers true.
                newSettings.p2p?.enabled == true
            } else {
                true
            }
        )

        // Register a flag indicating that this balancer contains the data from the API
        core.registerCommonVariable(PRODUCT_KEY, DECISION_FINISHED, true)

        // === Update map + cleanup merged with limits === //
        val currentTime = elapsedRealtime()
        // Entries older than one reload interval count as stale. With now = 200000 and an interval
        // of 60000, the cutoff is 140000: an entry at 150000 is kept and one at 130000 is dropped.
        val cutoffTimestamp = currentTime - reloadIntervalMillis

        // The map is reassigned, not mutated in place, so the read above also takes this same
        // lock.
        synchronized(this) {
            val oldKeys = manifestCallTimestamps.keys.toSet()

            // Remove all stale entries past the reload interval
            manifestCallTimestamps = manifestCallTimestamps
                .filterValues { it > cutoffTimestamp }
                .toMutableMap()

            // Drop oldest entries to cap the map size
            while (manifestCallTimestamps.size >= maxManifestsInMap) {
                // Evicts the smallest (earliest) timestamp until there is room, so the insert
                // below leaves at most maxManifestsInMap entries.
                val oldestKey = manifestCallTimestamps.minByOrNull { it.value }?.key
                oldestKey?.let { manifestCallTimestamps.remove(it) }
            }

            // Store the new timestamp for api decision for this manifest url
            manifestCallTimestamps[manifestUrl] = currentTime

            // Log removed original layer keys
            val removedKeys = oldKeys.subtract(manifestCallTimestamps.keys.toSet())
            // Keys present before and missing now were removed either by expiry or by the size
            // cap.
            removedKeys.forEach { layer ->
                Log.balancer.verbose("[Decision] Removed $layer from reload limit map due to expiration or size limit (decision)")
            }

            Log.balancer.verbose("[Decision] Added / updated $manifestUrl to reload limit map")
        }

        // The first CDN in the list is recorded as the priority CDN, or null when the list is
        // empty.
        statsCollector.setResponseUUID(newSettings.UUID)
        statsCollector.setActiveSwitching(newSettings.activeSwitching)
        statsCollector.setCdnPriority(newSettings.providersCdnList.firstOrNull()?.name)
        statsCollector.setAnnouncedCdns(newSettings.providersCdnList.size)

        // startTime is taken before the coroutine is launched, so this duration includes queueing
        // as well as both throttle checks and the fetch.
        val apiTime = elapsedRealtime() - startTime
        statsCollector.onSucessfullApiResponse(apiTime)

        // Update all provider loaders
        providerLoader.onManifestAPISettings(newSettings)
        // The loader gets the settings first, then each factory receives them together with the
        // manifest URL they belong to.
        providerFactories.forEach { it.onManifestApiSettings(newSettings, manifestUrl) }

        Log.balancer.debug("[Decision] Reloaded API Settings for $manifestUrl: $newSettings")
    }

    // Each check either returns chain.proceed(request) unchanged or falls through to the next one.
    // Only requests that survive every check reach the provider loader.
    @Suppress("LoopWithTooManyJumpStatements")
    private fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // If Balancer is shut down, there's nothing more to do
        if (destroyed) {
            return chain.proceed(request)
        }

        val url = request.url

        // Detect that the request is for a manifest
        val isManifest = (options.allowSpecialDelimitersInUrl && url.isManifestSpecialDelimiters()) || url.isManifest()

        // There are three manifest modes. Signed manifests wait for the decision and then continue
        // through the balancing checks. Unbalanced manifests trigger an async reload and are
        // fetched directly. Balanced manifests trigger an async reload and continue through the
        // checks.
        if (isManifest) {
            if (options.signManifestUsingApi) {
                try {
                    reloadBlockingManifestApiSettings(url.toString(), elapsedRealtime())
                } catch (e: Throwable) {
                    Log.balancer.warn("Could not reload singed manifest.")
                }
            } else if (!options.balanceManifests) {
                reloadManifestApiSettings(url.toString(), elapsedRealtime())

                val response = chain.proceed(request)

                try {
                    // peekBody copies the body so the caller can still read the original response.
                    // With Long.MAX_VALUE the whole manifest is buffered in memory.
                    statsCollector.onNewManifest(response.peekBody(Long.MAX_VALUE).string())
                } catch (e: Throwable) {
                    Log.balancer.warn("Could not parse manifest content : $e")
                }

                return response
            } else {
                reloadManifestApiSettings(url.toString(), elapsedRealtime())
            }
        }

        // If active switching is disabled, there's nothing more to do
        if (currentSettings.activeSwitching == SwitchingMethod.NONE) {
            Log.balancer.verbose("Bypassed $url because active switching is disabled")
            return chain.proceed(request)
        }

        val isVideo = url.isVideo()
        val isAudio = url.isAudio() && options.balanceAudio
        val isSubtitles = url.isSubtitles() && options.balanceSubtitles
        // Because isDash is just balanceManifests, enabling that option makes every URL pass the
        // media-type check below, not only manifests.
        val isDash = options.balanceManifests

        // If it's not balanceable, continue
        if (!isVideo && !isAudio && !isSubtitles && !isDash) {
            return chain.proceed(request)
        }

        // If URL is blacklisted due to matched regex, continue
        val urlBlacklistRegex = options.urlBlacklistRegex?.filterNotNull().orEmpty()
        // Each pattern is compiled on every request and must match the whole URL, not just part of
        // it. Invalid patterns are skipped, and the first match bypasses balancing.
        if (urlBlacklistRegex.isNotEmpty()) {
            val urlString = url.toString()
            for (regex in urlBlacklistRegex) {
                try {
                    Regex(regex).takeIf { it.matches(urlString) }?.let {
                        Log.balancer.warn(
                            "Bypassed $urlString due to urlBlacklistRegex match. Regex: $regex"
                        )
                        // The lambda is inline, so this return leaves intercept itself, not just
                        // the let block.
                        return chain.proceed(request)
                    }
                } catch (e: PatternSyntaxException) {
                    Log.balancer.verbose(
                        "Ignoring invalid urlBlacklistRegex pattern: $regex"
                    )
                }
            }
        }

        // If none of the current providers is for this url (host doesn't match), continue
        val settings = currentSettings

        val domainWhitelist = options.domainWhitelist?.filterNotNull().orEmpty()

        // Host matching is exact string equality against active CDN hosts plus whitelisted
        // domains. For example, active {"cdn-a"}, whitelist {"cdn-b"} and host "cdn-c" falls
        // through to the regex check. The settings snapshot read above is also the one passed to
        // providerLoader.
        val activeCdnHostSet = settings.activeCdnHostSet.plus(domainWhitelist)

        val domainWhitelistRegex = options.domainWhitelistRegex?.filterNotNull().orEmpty()

        if (activeCdnHostSet.isEmpty() || activeCdnHostSet.contains(url.host).not()) {
            val hostIsInWhitelistRegex = domainWhitelistRegex.any { pattern ->
                try {
                    // The whole host must match; an invalid pattern counts as no match.
                    Regex(pattern).matches(url.host)
                } catch (e: PatternSyntaxException) {
                    Log.balancer.verbose("Ignoring invalid regex pattern: $pattern")
                    false
                }
            }

            if (!hostIsInWhitelistRegex) {
                Log.balancer.warn("Bypassed $url because its host is" +
                    " not one of the currently active CDN hosts:" +
                    " ${settings.activeCdnHostSet}, nor one of the" +
                    " whitelisted domains $domainWhitelist," +
                    " nor matches the whitelist regex patterns $domainWhitelistRegex")
                return chain.proceed(request)
            }
        }

        Log.balancer.debug("Intercepted - $url")

        diagnostics.registerRequestIntercept()

        return providerLoader.intercept(chain, settings)
    }

    // The flag is set first so intercept switches to pass-through at once. Cleanup then runs
    // asynchronously in apiScope, while diagnostics.report() runs immediately without waiting for
    // it.
    fun destroy() {
        if (destroyed) return // dont destroy again
        Log.balancer.warn("CDN Balancer instance destroyed through destroy()")

        destroyed = true

        val job = apiScope.launch {
            balancerAdapter.destroy()

            // Clean up all interface providers
            providerLoader.destroy()
            providerFactories.forEach { it.destroy() }

            statsCollector.shutdown()
        }

        // The scope is cancelled only after cleanup finishes, so the cleanup job isn't cancelled
        // itself. Cancelling also stops the refresh loop and any pending fetches.
        job.invokeOnCompletion {
            try {
                apiScope.cancel("CDN Balancer instance destroyed through destroy()")
            } catch (e: Exception) {
                Log.balancer.error("CDN Balancer instance error on destroy(): $e")
            }
        }

        diagnostics.report()
    }

    // Inner class so the built client can call the Balancer's intercept and reach its
    // providerFactories.
    inner class OkHttpClientProvider(initialClient: OkHttpClient) {
        var okHttpClient: OkHttpClient = initialClient
            set(value) {
                // The derived client is rebuilt before the backing field is replaced.
                balancerClient = buildBalancerClient(value)
                field = value
            }

        var balancerClient: OkHttpClient = buildBalancerClient(initialClient)
            private set

        private fun buildBalancerClient(okHttpClient: OkHttpClient): OkHttpClient {
            // newBuilder keeps the source client's configuration, adds the interceptor after any
            // existing application interceptors, and keeps the original event listener factory
            // alongside the balancer's own.
            return okHttpClient.newBuilder().apply {
                addInterceptor(Interceptor { chain -> this@Balancer.intercept(chain) })
                eventListenerFactory(CompositeEventListener.Factory(listOf(
                    okHttpClient.eventListenerFactory,
                    BalancerOkHttpEventListener.Factory(providerFactories)
                )))
            }.build()
        }
    }

    // Variable names registered under PRODUCT_KEY in the analytics core's common variables.
    companion object {
        const val PROFILE_NAME = "profileName"
        const val BUCKET_NAME = "bucketName"
        const val AS_ENABLED = "activeSwitching"
        const val DECISION_FINISHED = "decisionFinished"
        const val LAST_USED_CDN = "lastUsedCDN"
        const val PRODUCT_KEY = "balancer"
    }
}
