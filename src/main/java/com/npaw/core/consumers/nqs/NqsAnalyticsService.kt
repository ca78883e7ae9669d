package com.npaw.core.consumers.nqs

import com.npaw.balancer.utils.extensions.await
import com.npaw.shared.extensions.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer
import kotlin.text.Charsets

/**
 * Builds and sends a single [NqsEventRequest] to the NQS analytics endpoint.
 *
 * Requests that cannot be built are discarded; failures while sending are logged with the request URL.
 */
suspend fun NqsAnalyticsService.processRequest(nqsRequest: NqsEventRequest): Result<Unit> {
    // Both failure paths log and then rethrow, so the caller always gets a failed Result for a
    // discarded or unsent request.
    return runCatching {
        val request = try {
            nqsRequest.buildRequestOrThrow(userAgent)
        } catch (e: Exception) {
            Log.core.warn("Discarded data to nqs -> ${nqsRequest.event} - ${e.message}")
            throw e
        }

        try {
            val response = withContext(Dispatchers.IO) { httpClient.newCall(request).await() }
            // Reached only after the call returns a response. A build or send exception skips it,
            // so only a completed call notifies the session.
            nqsRequest.event.session.onRequestSent()
            Log.core.verbose {
                // A failure while reading the request body is caught here and only changes the log
                // text. It never fails a request that was already sent.
                val bodyStr = runCatching {
                    response.request.body?.run {
                        Buffer().also { writeTo(it) }.readString(Charsets.UTF_8)
                    } ?: "(empty body)"
                }.getOrElse { "(error retrieving body: $it)" }
                "Sent data to nqs ${response.request} -> $bodyStr"
            }
            response.close()
        } catch (e: Exception) {
            Log.core.warn("Failed to send data to nqs ${request.url}")
            throw e
        }
    }
}
