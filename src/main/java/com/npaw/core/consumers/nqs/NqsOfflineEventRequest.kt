package com.npaw.core.consumers.nqs

import com.npaw.balancer.utils.extensions.MOSHI
import com.npaw.core.data.OfflineEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Concrete implementation of an [NqsEventRequest] for batches of offline events.
 *
 * Offline events are serialized as a JSON list and sent via a single POST request.
 * Each item in the list is augmented with its specific event data, name, and timestamp.
 *
 * @param offlineEvent The [OfflineEvent] containing the list of [DataEvent]s.
 * @param onSuccessCallback Callback executed when the batch is successfully sent.
 * @param onFailCallback Callback executed when the batch fails.
 */
class NqsOfflineEventRequest(
    private val offlineEvent: OfflineEvent,
    onSuccessCallback: () -> Unit = {},
    onFailCallback: (Throwable) -> Unit = {},
) : NqsEventRequest(
    offlineEvent,
    onSuccessCallback,
    onFailCallback,
) {
    /**
     * Passes the common parameters through unchanged as query parameters.
     */
    override fun queryParameters(commonParameters: Map<String, String>): Map<String, String> {
        // This POST also carries the common parameters in the URL, even though each batch item
        // repeats them.
        return commonParameters
    }

    /**
     * Configures the POST request with a JSON List of all [DataEvent]s in the [offlineEvent].
     * Each event is enriched with common parameters and specific metadata.
     */
    override fun Request.Builder.method(commonParameters: Map<String, String>) {
        val jsonMediaType = "application/json".toMediaTypeOrNull()
        // Each item is built from event data, then common parameters, then the four fixed keys,
        // with later entries overriding earlier ones. So each item's "timemark" is its own
        // unixTime, not the batch timemark. "request" is the last name segment, e.g. "x/start"
        // gives "start". An empty list posts "[]".
        post(
            MOSHI.adapter(List::class.java).toJson(
                offlineEvent.dataEventList.map { dataEvent ->
                    (dataEvent.data + commonParameters) +
                        mapOf(
                            "request" to dataEvent.name.substringAfterLast("/"),
                            "unixtime" to dataEvent.unixTime.toString(),
                            "timemark" to dataEvent.unixTime.toString(),
                            "accountCode" to dataEvent.accountCode,
                        )
                },
            ).toRequestBody(jsonMediaType),
        )
    }
}
