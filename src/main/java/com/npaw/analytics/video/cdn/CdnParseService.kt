/*
 * Works out which CDN and edge node served a video resource, and the real URL behind it, by
 * fetching that resource over HTTP in a background coroutine and matching the response headers
 * against a list of header parsers. execute() compares the next resource with the one last parsed
 * and calls init() when they differ. init() resets state, builds the parser list from per-video
 * options, then global options, then defaults, and launches a single job capped at five seconds.
 * That job either follows manifests until it reaches a media URL and then probes it, or probes the
 * resource directly. A probe sends HEAD first, can retry with GET, and can fall back to earlier
 * URLs; the @Param getters expose whatever the job stored.
 */
package com.npaw.analytics.video.cdn

import com.npaw.analytics.utils.Log.analytics
import com.npaw.analytics.video.VideoAdapter
import com.npaw.analytics.video.VideoOptions
import com.npaw.analytics.video.cdn.CdnParse.VARIABLE.HOST
import com.npaw.analytics.video.cdn.CdnParse.VARIABLE.NAME
import com.npaw.analytics.video.cdn.CdnParse.VARIABLE.TYPE
import com.npaw.analytics.video.cdn.manifest.DashParseManifest
import com.npaw.analytics.video.cdn.manifest.HlsParseManifest
import com.npaw.core.options.AnalyticsOptions
import com.npaw.shared.core.params.Param
import com.npaw.shared.extensions.Log
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Holds the state of one parse at a time. Each init() clears the previous results and starts a new
 * generation, so the getters only ever reflect the latest resource.
 */
internal class CdnParseService(
    private val videoAdapter: VideoAdapter,
    private val analyticsOptions: AnalyticsOptions,
    httpClient: OkHttpClient = OkHttpClient()
) {
    /**
     * Not cleared by reset(); init() overwrites it on every run. It is sent only on manifest
     * requests, not on CDN probes.
     */
    private var manifestHeaders: Map<String, String>? = null
    /**
     * Derives a separate client instance from the one passed in, so building it does not alter the
     * caller's client.
     */
    private val httpClient: OkHttpClient = httpClient.newBuilder().build()

    /**
     * Decides whether a failed HEAD probe gets one more try with GET. init() recomputes it from
     * the options after reset() restores the default.
     */
    private var parseCdnNodeAllowedGetMethodOnRetry: Boolean = true

    /**
     * Volatile because the completion handler writes it on an IO thread while other threads read
     * it. It means the latest job has finished, not that a CDN was found.
     */
    @Volatile
    var isDone = false
    /**
     * Stores the resource that the current parse started from. execute() compares it with
     * getNextResource() so that the same URL is not parsed twice.
     */
    private var initialResource: String? = null
    /**
     * Holds the URL actually served, after redirects or after resolving a manifest. It stays null
     * when that URL equals the starting resource.
     */
    private var realResource: String? = null
    /**
     * Only parseManifest assigns this, so it stays null when manifest parsing is off or fails.
     */
    var transportFormat: VideoOptions.TransportFormat? = null
        private set
    private var cdnName: String? = null
    private var cdnNodeType: CdnParse.CdnNodeType? = null
    private var nodeTypeString: String? = null
    private var nodeHost: String? = null
    private var job: Job? = null
    /**
     * reset() increments this, and each launched job captures the value. This lets the completion
     * of a cancelled older job see a mismatch and leave isDone alone for the newer parse.
     */
    @Volatile
    private var parseGeneration = 0

    /**
     * Order matters here because parseCdnHeaders returns the first valid parser. The generic
     * header parser comes first, then the custom ones, then the named CDNs in the order of
     * cdnList.
     */
    private val cdnParseList = mutableListOf<CdnParse>()

    /**
     * Uncaught exceptions from the launched job are discarded here; outcomes are reported by the
     * completion handler instead.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    private val customScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * Guards init() against running twice at once. A call made while another is in progress
     * returns immediately and does nothing.
     */
    private val isInitRunning = AtomicBoolean(false)

    @Param(key = "transportFormat", priority = 10)
    fun getTransportFormatString(): String? = transportFormat?.value

    @Param(key = "cdn", priority = 10)
    fun getCdnName() = cdnName

    @Param(key = "nodeHost", priority = 10)
    fun getNodeHost() = nodeHost

    @Param(key = "nodeTypeString", priority = 10)
    fun getNodeTypeString() = nodeTypeString

    @Param(key = "nodeType", priority = 10)
    fun getNodeType() = cdnNodeType?.value?.toString()

    /**
     * Prefers the URL actually served and falls back to the starting resource when no different
     * URL was recorded.
     */
    @Param(key = "parsedResource", priority = 10)
    fun getResource(): String? = realResource ?: initialResource

    /**
     * A per-video setting wins whenever it is non-null; the global setting counts only when the
     * per-video one is null. For example, per-video false with global true gives false.
     */
    private val cdnEnabled: Boolean
        get() = videoAdapter.options.isParseCdnNode == true ||
                (videoAdapter.options.isParseCdnNode == null && analyticsOptions.isParseCdnNode == true)

    private val manifestEnabled: Boolean
        get() = videoAdapter.options.isParseManifest == true ||
                (videoAdapter.options.isParseManifest == null && analyticsOptions.isParseManifest == true)

    /**
     * Every parser reads the same header map first, and only then is the first valid one in list
     * order returned. The cancellation check turns a job that is no longer active into a
     * TimeoutException before any parsing happens.
     */
    private suspend fun parseCdnHeaders(response: Map<String, List<String>>): CdnParse? {
        if (!coroutineContext.isActive) throw TimeoutException()

        val transformedHeaders = transformHeaders(response)

        cdnParseList.forEach {
            it.parse(transformedHeaders)
        }

        cdnParseList.forEach {
            if (it.isValid) return it
        }
        return null
    }

    /**
     * Lowercases header names and keeps only the first value of each, so a header with no values
     * becomes an empty string. For example, X-Cache: [HIT, MISS] becomes x-cache -> HIT.
     */
    private fun transformHeaders(headers: Map<String, List<String>>): Map<String, String> {
        return headers.mapKeys { it.key.lowercase() }.mapValues { it.value.firstOrNull() ?: "" }
    }

    /**
     * Uses the same precedence as cdnEnabled: the per-video option decides unless it is null.
     */
    private val disableFallbackParseCdnNode: Boolean
        get() = videoAdapter.options.disableFallbackParseCdnNode == true ||
                (videoAdapter.options.disableFallbackParseCdnNode == null && analyticsOptions.disableFallbackParseCdnNode == true)

    val isEnabled: Boolean
        get() = manifestEnabled || cdnEnabled

    /**
     * A new parse starts only when the resolved resource has changed. If both the stored and the
     * next resource are null, nothing runs.
     */
    fun execute() {
        if (initialResource != getNextResource()) {
            init()
        }
    }

    /**
     * Resolves the resource to parse, taking the first one set among the options and the player adapter
     */
    fun getNextResource(): String? {
        // The first non-null source in this order wins. Explicit URLs to parse come before content
        // resources, and the player adapter's resource is the last fallback.
        return videoAdapter.options.urlToParse
            ?: analyticsOptions.urlToParse
            ?: videoAdapter.playerAdapter.getUrlToParse()
            ?: videoAdapter.options.contentResource
            ?: analyticsOptions.contentResource
            ?: videoAdapter.playerAdapter.resource
    }

    /**
     * Cancels the old job and bumps the generation before clearing fields, so the old job's
     * completion cannot mark the new parse as done.
     */
    private fun reset() {
        job?.cancel()
        parseGeneration++
        isDone = false
        cdnParseList.clear()
        parseCdnNodeAllowedGetMethodOnRetry = true
        initialResource = null
        realResource = null
        transportFormat = null
        cdnNodeType = null
        nodeTypeString = null
        nodeHost = null
        cdnName = null
    }

    private fun init() {
        // A compare-and-set from false to true, so only one caller proceeds while the flag is set.
        if (!isInitRunning.compareAndSet(false, true)) {
            return
        }

        reset()
        initialResource = getNextResource()

        manifestHeaders = videoAdapter.options.parseManifestAuth
            ?: analyticsOptions.parseManifestAuth

        // Uses the per-video list, otherwise the global list, otherwise a copy of the default
        // list.
        val cdnList =
            videoAdapter.options.parseCdnNodeList
                ?: analyticsOptions.parseCdnNodeList
                ?: analyticsOptions.defaultCdnNodeList.toMutableList()

        // Per-video false gives false and per-video true gives true. When per-video is null, the
        // result is true unless the global value is false; for example, null and null gives true.
        parseCdnNodeAllowedGetMethodOnRetry =
            videoAdapter.options.parseCdnNodeAllowedGetMethodOnRetry != false &&
                    (videoAdapter.options.parseCdnNodeAllowedGetMethodOnRetry != null ||
                            analyticsOptions.parseCdnNodeAllowedGetMethodOnRetry != false)

        // When neither option is set, the generic parser still looks for an x-cdn-forward header
        // to read the CDN name.
        val cdnNameHeaderList = videoAdapter.options.parseCdnNameHeaderList
            ?: analyticsOptions.parseCdnNameHeaderList ?: listOf("x-cdn-forward")

        val cdnNodeHeaderList = videoAdapter.options.parseCdnNodeHeaderList
            ?: analyticsOptions.parseCdnNodeHeaderList ?: listOf()

        val customCdnParseBuildersList = videoAdapter.options.customCdnParseList
            ?: analyticsOptions.customCdnParseList

        //Either nodeHeaderList, cdnNameHeaderList or the given customCdnParseBuildersList itself, is valid
        if (cdnNameHeaderList.isNotEmpty() || cdnNodeHeaderList.isNotEmpty() || !customCdnParseBuildersList.isNullOrEmpty()) {
            // Builds a generic parser that copies each node header into HOST and each name header
            // into NAME unchanged. It counts as valid once either of them is found, and this block
            // is skipped only when all three lists are empty.
            val builder = CdnParse.Builder()
            cdnNodeHeaderList.forEach { builder.addHeaderTransform(HOST, it) { value -> value } }
            cdnNameHeaderList.forEach { builder.addHeaderTransform(NAME, it) { value -> value } }
            builder.setIsValidCdn { host, name, _, _ -> host != null || name != null }
            cdnParseList.add(builder.build())
            // Each custom builder is copied before being built, and the resulting parsers are
            // appended after the generic one.
            customCdnParseBuildersList?.forEach {
                clone -> cdnParseList.add(clone.copy().build())
            }
        }

        // Names missing from cdnMap are skipped without a message. Lookup is case-sensitive, so
        // "Akamai" matches but "akamai" does not.
        cdnList.forEach {
            cdnMap[it]?.let { parse -> cdnParseList.add(parse.copy().build()) }
        }

        // When both features are off, the parse is marked done at once and no job is launched,
        // although the parser list has already been filled.
        if (!isEnabled) {
            isDone = true
            isInitRunning.set(false)
            return
        }

        Log.analytics.verbose(
            "CdnParseService started with config:\n" +
                    "\t- manifestEnabled: $manifestEnabled\n" +
                    "\t- manifestHeaders: $manifestHeaders\n" +
                    "\t- cdnEnabled: $cdnEnabled\n" +
                    "\t- cdnList: $cdnList\n" +
                    "\t- nodeHeaders: $cdnNodeHeaderList\n" +
                    "\t- cdnNameHeaders: $cdnNameHeaderList\n" +
                    (customCdnParseBuildersList?.let { "\t- CustomCdnParseList  Size: ${it.size}\n"}
                        ?: "\t- CdnParseList Size: ${cdnParseList.size}\n")
        )

        // Captured before launching so that the completion handler can tell whether a newer init()
        // has started since.
        val generation = parseGeneration
        this.job = customScope.launch {
            // The five-second limit covers the whole chain of manifest requests and CDN probes.
            // The isActive checks inside the helpers are what stop further steps once it expires.
            withTimeout(5000L) {
                // The resource is resolved again inside the job, and initialResource is
                // overwritten with that value.
                var resourceToParse = getNextResource()
                initialResource = resourceToParse

                // Manifest parsing takes priority. It calls parseCdn itself, so CDN detection
                // still runs when both features are enabled.
                if (manifestEnabled) {
                    resourceToParse?.let {
                        getManifest(it)
                    }
                } else if (cdnEnabled) {
                    resourceToParse?.let {
                        parseCdn(it)
                    }
                }
            }

        }.also { launchedJob ->
            launchedJob.invokeOnCompletion { exception ->
                when (exception) {
                    is TimeoutException -> {
                        Log.analytics.warn(
                            "CdnParseService has exceeded the maximum execution time (5s) and it has been aborted. " +
                                    "InitResource: $initialResource " +
                                    "result: $cdnName " +
                                    "host: $nodeHost " +
                                    "type: $nodeTypeString " +
                                    "nodeType: ${cdnNodeType.toString()} " +
                                    "parsedUrl: ${getResource()} " +
                                    "transport: ${getTransportFormatString()}"
                        )
                    }

                    // A null cause means normal completion. Other causes, such as cancellation,
                    // log nothing but still reach the generation check below.
                    null -> {
                        Log.analytics.verbose(
                            "CdnParseService done. " +
                                    "InitResource: $initialResource " +
                                    "result: $cdnName " +
                                    "host: $nodeHost " +
                                    "type: $nodeTypeString " +
                                    "nodeType: ${cdnNodeType.toString()} " +
                                    "parsedUrl: ${getResource()} " +
                                    "transport: ${getTransportFormatString()}"
                        )
                    }
                }
                // Runs on every completion of the latest parse, including cancellation, so isDone
                // does not mean a result was found.
                if (generation == parseGeneration) isDone = true
            }
        }

        // Cleared as soon as the job has been launched, not when it finishes. A later execute()
        // can therefore reset the state and cancel this job.
        isInitRunning.set(false)
    }

    /**
     * Fetches a manifest with the configured auth headers. Any unsuccessful response or exception
     * falls back to probing initialResource, not the URL that failed, so a broken nested manifest
     * still leads to a probe of the starting URL.
     */
    private suspend fun getManifest(urlToParse: String) {
        var response: Response? = null
        try {
            if (!coroutineContext.isActive) throw TimeoutException()

            val requestHeaders: MutableMap<String, String> = LinkedHashMap()

            manifestHeaders?.let {
                requestHeaders.putAll(it)
            }

            try {
                val requestBuilder: Request.Builder = Request.Builder().url(urlToParse)
                for ((key, value) in requestHeaders) {
                    requestBuilder.addHeader(key, value)
                }
                // A blocking call, which is why the job runs on Dispatchers.IO.
                response = httpClient.newCall(requestBuilder.get().build()).execute()
                if (!response.isSuccessful) {
                    Log.analytics.warn(
                        "CDNParseService could not parse manifest. Request failed with response code: ${response.code()}.\n" +
                                "Continue parsing CDN info using initial resource."
                    )
                    initialResource?.let { parseCdn(it) }
                    return
                }

                val body = response.body()?.string()

                if (!body.isNullOrEmpty()) {
                    // Passes the URL after any redirects, so parseManifest treats a redirected
                    // manifest as different from initialResource.
                    parseManifest(response.request().url().toString(), body)
                } else {
                    // If the body is empty, the CDN info is parsed from the requested URL itself.
                    parseCdn(urlToParse)
                }
            } catch (e: Exception) {
                Log.analytics.warn(
                    "CDNParseService could not parse manifest. Exception: $e.\n" +
                            "Continue parsing CDN info using initial resource."
                )
                // This fallback also applies to exceptions thrown while parsing the manifest body,
                // since the recursive parse runs inside this try.
                initialResource?.let { parseCdn(it) }
            }
        } finally {
            // Always releases the response, and any error from closing it is ignored.
            try {
                response?.close()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Tries DASH first. If either parser reports a nested manifest, that manifest is fetched
     * recursively and this method returns without probing.
     */
    private suspend fun parseManifest(urlToParse: String, data: String) {
        if (!coroutineContext.isActive) throw TimeoutException()

        val dashParseManifest = DashParseManifest()
        dashParseManifest.parse(urlToParse, data)
        if (!dashParseManifest.nextManifest.isNullOrEmpty()) {
            getManifest(dashParseManifest.nextManifest!!)
            return
        }

        val hlsParseManifest = HlsParseManifest()
        hlsParseManifest.parse(urlToParse, data)
        if (!hlsParseManifest.nextManifest.isNullOrEmpty()) {
            getManifest(hlsParseManifest.nextManifest!!)
            return
        }

        // The DASH result wins when both parsers report a transport format.
        transportFormat = dashParseManifest.transportFormat ?: hlsParseManifest.transportFormat
        val resource =
            dashParseManifest.resource ?: hlsParseManifest.resource ?: urlToParse
        // Resolves the media resource as the DASH result, then the HLS result, then the manifest
        // URL itself. A manifest URL other than the initial one is passed as redirectedManifest,
        // so parseCdn neither records it as the real resource nor loses it as a retry target.
        parseCdn(resource, redirectedManifest = if (urlToParse == initialResource) null else urlToParse)
    }

    /**
     * Probes one URL and copies the first valid parser's result into the fields. On failure it
     * retries with GET, then falls back to redirectedManifest or initialResource, and every
     * fallback starts again with HEAD.
     */
    private suspend fun parseCdn(urlToParse: String, allowToUseGetMethod: Boolean = false, redirectedManifest: String? = null) {

        if (!coroutineContext.isActive) throw TimeoutException()

        // Records the probed URL as the real resource only when it is neither the starting
        // resource nor the manifest that led to it.
        if (urlToParse != initialResource && urlToParse != redirectedManifest) {
            realResource = urlToParse
        }

        // With only manifest parsing enabled, the method stops here, so parsedResource is updated
        // without sending any probe.
        if (!cdnEnabled) return

        val requestHeaders: MutableMap<String, String> = LinkedHashMap()
        // Request headers from all parsers are merged, and a later parser overwrites an earlier
        // one with the same key. Level3 and Fastly, for instance, both send X-WR-DIAG: host.
        cdnParseList.forEach { requestHeaders.putAll(it.requestHeaders) }

        var response: Response? = null
        try {
            val requestBuilder: Request.Builder = Request.Builder().url(urlToParse)
            for ((key, value) in requestHeaders) {
                requestBuilder.addHeader(key, value)
            }

            // HEAD is used by default; GET is used only on the retry path.
            response = if (allowToUseGetMethod) {
                httpClient.newCall(requestBuilder.get().build()).execute()
            } else {
                httpClient.newCall(requestBuilder.head().build()).execute()
            }

            val cdnParse = parseCdnHeaders(response.headers().toMultimap())
            // On a match, the URL after redirects becomes the real resource and the parser's
            // results are stored.
            if (cdnParse != null && cdnParse.isValid) {
                realResource = response.request().url().toString()
                cdnNodeType = cdnParse.nodeType
                nodeTypeString = cdnParse.type
                nodeHost = cdnParse.host
                cdnName = cdnParse.name
                return
            }

            // With fallback disabled, the method never moves on to other URLs, but it can still
            // make one GET retry on the same URL.
            if (disableFallbackParseCdnNode) {
                realResource = response.request().url().toString()
                if (!allowToUseGetMethod && parseCdnNodeAllowedGetMethodOnRetry) {
                    Log.analytics.warn(
                        "CDNParseService could not parse cdn info but disableFallbackParseCdnNode is enabled. Request failed with response code: ${response.code()}. " +
                        "Retrying using GET method."
                    )
                    parseCdn(urlToParse, allowToUseGetMethod = true, redirectedManifest)
                    return
                    }
                Log.analytics.warn(
                    "CDNParseService could not parse cdn info but disableFallbackParseCdnNode is enabled. Request failed with response code: ${response.code()}. " +
                    "Stopping without fallback."
                )
                return
                }

            // Retries the same URL with GET before trying any other URL.
            if (!allowToUseGetMethod && parseCdnNodeAllowedGetMethodOnRetry) {
                Log.analytics.warn(
                    "CDNParseService could not parse cdn info. Request failed with response code: ${response.code()}. Retrying using GET method."
                )
                parseCdn(urlToParse, allowToUseGetMethod = true, redirectedManifest)
                return
            }
            // Stops here because the starting resource has nothing earlier to fall back to.
            if (urlToParse == initialResource) {
                Log.analytics.warn(
                    "CDNParseService could not parse cdn info. Request failed with response code: ${response.code()}."
                )
                return
            }
            // Retry with initialResource if no alt-manifest is provided or latest alt-manifest response is not valid (failed response code).
            var retryUrl = redirectedManifest
            if (retryUrl == null || urlToParse == retryUrl) {
                retryUrl = initialResource
            }
            Log.analytics.warn(
                "CDNParseService could not parse cdn info. Request failed with response code: ${response.code()}. " +
                        "Retrying with previous/initial resource: $retryUrl"
            )
            if (retryUrl == null) return
            parseCdn(retryUrl)
        } catch (e: Exception) {
            // Rethrows the cancellation signal so that it ends the whole chain instead of
            // triggering a fallback probe.
            if (e is TimeoutException) throw e
            if (disableFallbackParseCdnNode) {
                Log.analytics.warn(
                    "CDNParseService could not parse cdn info but disableFallbackParseCdnNode is enabled. Exception: $e. " +
                            "Stopping without fallback."
                )
                return
            }
            if (urlToParse == initialResource) {
                Log.analytics.warn(
                    "CDNParseService could not parse cdn info. Exception: $e."
                )
                return
            }
            Log.analytics.warn("CDNParseService could not parse cdn info. Exception: $e. " + "Retrying with initial resource.")
            // After an exception, the method skips redirectedManifest and goes straight back to
            // the starting resource.
            initialResource?.let { parseCdn(it) }
        } finally {
            try {
                response?.close()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * Only empties the parser list; it does not cancel a running job.
     */
    fun destroy() {
        cdnParseList.clear()
    }

    companion object {
        /**
         * These values are reported through the cdn param as the CDN name.
         */
        private const val CDN_NAME_NOS_NAME = "NOSOTT"
        private const val CDN_NAME_EDGECAST_NAME = "EDGECAST"
        private const val CDN_NAME_AMAZON_NAME = "AMAZON"
        private const val CDN_NAME_FASTLY_NAME = "FASTLY"
        private const val CDN_NAME_HIGHWINDS_NAME = "HIGHNEGR"
        private const val CDN_NAME_AKAMAI_NAME = "AKAMAI"
        private const val CDN_NAME_CLOUDFRONT_NAME = "CLOUDFRT"
        private const val CDN_NAME_LEVEL3_NAME = "LEVEL3"
        private const val CDN_NAME_TELEFONICA_NAME = "TELEFO"

        /**
         * Template builders keyed by the names accepted in cdnNodeList, and init() copies each one
         * before building it. For Level3, a header value such as "Host:n1 Type:TCP_HIT" gives host
         * n1 and type TCP_HIT, which maps to Hit.
         */
        private val cdnMap = mapOf(
            "Level3" to CdnParse.Builder().setName(CDN_NAME_LEVEL3_NAME)
                .setRequestHeader("X-WR-DIAG", "host")
                .addHeaderTransform(
                    HOST,
                    "X-WR-DIAG"
                ) { Regex("Host:(\\S+)").find(it)?.groupValues?.get(1) }
                .addHeaderTransform(
                    TYPE,
                    "X-WR-DIAG"
                ) { Regex("Type:(\\S+)").find(it)?.groupValues?.get(1) }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Telefonica" to CdnParse.Builder().setName(CDN_NAME_TELEFONICA_NAME)
                .setRequestHeader("X-TCDN", "host")
                .addHeaderTransform(
                    HOST,
                    "X-TCDN"
                ) { Regex("Host:(\\S+)").find(it)?.groupValues?.get(1) }
                .addHeaderTransform(
                    TYPE,
                    "X-TCDN"
                ) { Regex("Type:(\\S+)").find(it)?.groupValues?.get(1) }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Cloudfront" to CdnParse.Builder().setName(CDN_NAME_CLOUDFRONT_NAME)
                .addHeaderTransform(
                    HOST,
                    "X-Amz-Cf-Id"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it.substringBefore(" ") }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Akamai" to CdnParse.Builder().setName(CDN_NAME_AKAMAI_NAME)
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it.substringBefore(" ") }
                .addHeaderTransform(
                    HOST,
                    "X-Cache"
                ) { it.substringAfter(" from ", "").substringBefore(" ").ifEmpty { null } }
                .addHeaderTransform(
                    HOST,
                    "Akamai-Mon-Iucid-Del"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "Akamai-Cache-Status"
                ) { it.substringBefore(" ") }
                .setRequestHeader(
                    "Pragma",
                    "akamai-x-cache-on, akamai-x-cache-remote-on, akamai-x-check-cacheable, akamai-x-get-cache-key, akamai-x-get-extracted-values, akamai-x-get-ssl-client-session-id, akamai-x-get-true-cache-key, akamai-x-serial-no, akamai-x-get-request-id, akamai-x-get-nonces,akamai-x-get-client-ip, akamai-x-feo-trace"
                )
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Highwindws" to CdnParse.Builder().setName(CDN_NAME_HIGHWINDS_NAME)
                .addHeaderTransform(
                    HOST,
                    "X-HW"
                ) { it.split(",").firstOrNull() }
                .addHeaderTransform(
                    TYPE,
                    "X-HW"
                ) { it.split(",").lastOrNull() }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Fastly" to CdnParse.Builder().setName(CDN_NAME_FASTLY_NAME)
                .setRequestHeader("X-WR-DIAG", "host")
                .addHeaderTransform(
                    HOST,
                    "X-Served-By"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Amazon" to CdnParse.Builder().setName(CDN_NAME_AMAZON_NAME)
                .addHeaderTransform(
                    HOST,
                    "X-AMZ-CF-POP"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it.substringBefore(" ") }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "Edgecast" to CdnParse.Builder().setName(CDN_NAME_EDGECAST_NAME)
                .addHeaderTransform(
                    HOST,
                    "Server"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() },
            "NosOtt" to CdnParse.Builder().setName(CDN_NAME_NOS_NAME)
                .addHeaderTransform(
                    HOST,
                    "X-NOS-Server"
                ) { it }
                .addHeaderTransform(
                    TYPE,
                    "X-Cache"
                ) { it }
                .addVariableTransformNodeType(
                    TYPE
                ) { it.genericNodeType() }
        )

        /**
         * Maps a raw cache status to a node type by substring. "hit" is checked before "miss", so
         * "TCP_MISS" gives Miss, "RefreshHit" gives Hit, and a value containing both gives Hit.
         */
        fun String.genericNodeType(): CdnParse.CdnNodeType {
            val normalizedType = this.lowercase(Locale.ROOT)
            return when {
                normalizedType.contains("hit") -> CdnParse.CdnNodeType.Hit
                normalizedType.contains("miss") -> CdnParse.CdnNodeType.Miss
                else -> CdnParse.CdnNodeType.Unknown
            }
        }
    }

    /**
     * Thrown by the isActive checks once the job has been cancelled or has timed out, so that the
     * remaining steps are abandoned.
     */
    internal class TimeoutException : Exception()
}
