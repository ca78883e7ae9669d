/*
 * Queues NQS analytics requests and sends them one at a time from a single coroutine launched in
 * the constructor. send and asyncSend put requests on a blocking deque. The loop first drains a
 * bounded retry queue, then takes the next queued request, sends it through processRequestInScope
 * and calls that request's success or fail callback. destroy sets the flag and enqueues a sentinel
 * that ends the loop, and completion of the loop also sets isDestroyed.
 */
package com.npaw.core.consumers.nqs

import com.npaw.balancer.utils.extensions.await
import com.npaw.core.consumers.nqs.fastdata.FastDataService
import com.npaw.core.data.DataEvent
import com.npaw.core.data.OfflineEvent
import com.npaw.core.sessions.CoreSession
import com.npaw.shared.core.HttpMethod
import com.npaw.shared.core.sessions.Session
import com.npaw.shared.extensions.Log
import java.util.concurrent.LinkedBlockingDeque
import kotlin.collections.ArrayDeque
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okio.Buffer

internal class NqsAnalyticsService (
    private val coroutineScope: CoroutineScope,
    private val fastDataService: FastDataService,
    internal val httpClient: OkHttpClient,
    internal val userAgent: String,
) {
    private companion object {
        private const val MAX_RETRY_REQUESTS = 25
        /**
         * An event is eligible for retry only when its name equals one of these strings exactly.
         */
        private val RETRYABLE_SERVICES = arrayOf("stop", "error", "adError")
    }

    @Volatile
    var isDestroyed = false
        private set

    internal val requestQueue = LinkedBlockingDeque<NqsRequest>()

    init {
        coroutineScope.launch {
            // The constructor argument is only an initial capacity; the limit of 25 entries is
            // enforced in retryOrFail.
            val retryQueue = ArrayDeque<NqsEventRequest>(MAX_RETRY_REQUESTS)

            while (isActive || requestQueue.size > 0) {
                // A failed retry ends this pass so that new requests are taken from the queue again
                var retryFailed = false
                // Pending retries go before new work. For example, with three retries queued and
                // the second failing, the first is sent, the second is re-queued or failed, and
                // the third waits for the next pass.
                while (!retryFailed && synchronized(retryQueue) { retryQueue.isNotEmpty() }) {
                    val request = synchronized(retryQueue) {
                        retryQueue.removeFirst()
                    }

                    processRequest(request)
                        .onSuccess {
                            request.onSuccessCallback.invoke()
                        }.onFailure { throwable ->
                            retryFailed = true
                            retryOrFail(request, retryQueue, throwable)
                        }
                }

                // take() blocks until a request arrives, so it runs on the IO dispatcher rather
                // than the scope's own thread.
                when (val request = withContext(Dispatchers.IO) { requestQueue.take() }) {
                    is NqsEventRequest -> {
                        val result = processRequest(request)
                        result
                            .onSuccess {
                                request.onSuccessCallback.invoke()
                            }
                            .onFailure { throwable ->
                                retryOrFail(request, retryQueue, throwable)
                            }
                    }

                    // The sentinel ends the loop, and any requests still in the retry queue get no
                    // callback.
                    DestroyRequest -> {
                        break
                    }
                }
            }
        }.invokeOnCompletion { throwable ->
            throwable?.also {
                Log.core.error("NqsAnalyticsService error: $it")
            }

            // The flag is set on both normal and failed completion, so later send and asyncSend
            // calls are refused.
            isDestroyed = true
        }
    }

    fun generateNewSession(): CoreSession {
        return CoreSession(fastDataService)
    }

    fun send(
        dataEvent: DataEvent,
        method: HttpMethod,
        onSuccessCallback: () -> Unit,
        onFailCallback: () -> Unit
    ) {
        // After destroy, the event is dropped and neither callback runs.
        if (isDestroyed) return

        val request = NqsDataEventRequest(
            event = dataEvent,
            method = method,
            onSuccessCallback = onSuccessCallback,
            onFailCallback = { onFailCallback() }
        )

        requestQueue.put(request)
    }

    suspend fun asyncSend(offlineEvent: OfflineEvent): Result<Unit> {
        return coroutineScope {
            kotlin.runCatching {
                // The worker loop resumes this continuation through the request's callbacks. The
                // destroyed check throws inside runCatching, so it becomes a failure Result.
                suspendCancellableCoroutine { continuation ->
                    if (isDestroyed) throw IllegalStateException("NQS Analytics service is destroyed")

                    val request = NqsOfflineEventRequest(
                        offlineEvent = offlineEvent,
                        onSuccessCallback = { continuation.resume(Unit) },
                        onFailCallback = { continuation.resumeWithException(it) }
                    )

                    this@NqsAnalyticsService.requestQueue.put(request)
                }
            }
        }
    }

    private suspend fun processRequest(request: NqsEventRequest): Result<Unit> {
        return coroutineScope { processRequestInScope(request) }
    }

    /**
     * A request is queued again only if its name is retryable, fewer than 25 retries are waiting,
     * and its session is INIT or active; otherwise its fail callback gets the throwable.
     */
    private fun retryOrFail(request: NqsEventRequest, retryQueue: ArrayDeque<NqsEventRequest>, throwable: Throwable) {
        // We can decide if the request is candidate for retry or simply fail
        if (request.event.name in RETRYABLE_SERVICES &&
            synchronized(retryQueue) { retryQueue.size } < MAX_RETRY_REQUESTS &&
            (request.event.session.state == Session.State.INIT || request.event.session.isActive)
        ) {
            synchronized(retryQueue) { retryQueue.add(request) }
        } else {
            request.onFailCallback.invoke(throwable)
        }
    }

    fun destroy() {
        // Repeated calls return here, so normally only one sentinel is queued.
        if (isDestroyed) return

        isDestroyed = true
        Log.core.verbose("NQSAnalyticsService instance destroyed through destroy()")
        requestQueue.add(DestroyRequest)
    }
}

/**
 * Builds and sends a single [NqsEventRequest] to the NQS analytics endpoint.
 *
 * Requests that cannot be built are discarded; failures while sending are logged with the request URL.
 */
internal suspend fun NqsAnalyticsService.processRequestInScope(nqsRequest: NqsEventRequest): Result<Unit> {
    // Build and send errors are logged and rethrown, so the caller sees a failure Result and can
    // retry or fail.
    return runCatching {
        val request = try {
            nqsRequest.buildRequestOrThrow(userAgent)
        } catch (e: Exception) {
            Log.core.warn("Discarded data to nqs -> ${nqsRequest.event} - ${e.message}")
            throw e
        }

        try {
            val response = withContext(Dispatchers.IO) { httpClient.newCall(request).await() }
            // This runs for any response that await returns, because the status code is not
            // checked here.
            nqsRequest.event.session.onRequestSent()
            Log.core.verbose {
                // The body is rendered only inside the lazy verbose block, and a failure to read
                // it becomes text in the log instead of an error.
                val bodyStr = runCatching {
                    response.request.body?.run {
                        Buffer().also { writeTo(it) }.readString(Charsets.UTF_8)
                    } ?: "(empty body)"
                }.getOrElse { "(error retrieving body: $it)" }
                "Sent data to nqs ${response.request} -> $bodyStr"
            }
            // The response is closed here, after logging has read the request body.
            response.close()
        } catch (e: Exception) {
            Log.core.warn("Failed to send data to nqs ${request.url}")
            throw e
        }
    }
}
