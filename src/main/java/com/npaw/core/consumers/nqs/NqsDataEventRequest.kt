package com.npaw.core.consumers.nqs

import com.npaw.core.data.DataEvent
import com.npaw.shared.core.HttpMethod
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Concrete implementation of an [NqsEventRequest] for individual [DataEvent] objects.
 *
 * Supports both POST and GET HTTP methods. For GET requests, the data is serialized
 * as query parameters; for POST requests, it is serialized as a JSON body.
 *
 * @param dataEvent The [DataEvent] containing the analytics data.
 * @param method The [HttpMethod] (POST or GET) to be used for the request.
 * @param onSuccessCallback Callback executed when the request is successfully sent.
 * @param onFailCallback Callback executed when the request fails.
 */
class NqsDataEventRequest(
    private val dataEvent: DataEvent,
    private val method: HttpMethod,
    onSuccessCallback: () -> Unit = {},
    onFailCallback: (Throwable) -> Unit = {},
) : NqsEventRequest(
    dataEvent,
    onSuccessCallback,
    onFailCallback,
) {
    // POST keeps the event data in the body, so only the common parameters go into the URL. For
    // GET, the common parameters override any event data entry with the same key.
    override fun queryParameters(commonParameters: Map<String, String>): Map<String, String> {
        return when (method) {
            HttpMethod.POST -> commonParameters
            HttpMethod.GET -> dataEvent.data + commonParameters
        }
    }

    override fun Request.Builder.method(commonParameters: Map<String, String>) {
        when (method) {
            HttpMethod.POST -> {
                val jsonMediaType = "application/json".toMediaTypeOrNull()
                // The body repeats the common parameters, so a POST carries them in both the URL
                // and the JSON. On a key clash, the common value wins.
                post(
                    JSONObject(dataEvent.data + commonParameters)
                        .toString()
                        .toRequestBody(jsonMediaType),
                )
            }
            HttpMethod.GET -> {
                get()
            }
        }
    }
}
