package com.npaw.core.consumers.nqs

import com.npaw.core.data.DataEvent
import com.npaw.core.data.Event
import com.npaw.core.sessions.NqsSession
import com.npaw.core.sessions.VideoSession
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * An implementation of [NqsRequest] for a specific [Event].
 *
 * This class builds an HTTPS request with all the necessary NQS common parameters,
 * session information, and event data.
 *
 * @property event The [Event] to be sent.
 * @property onSuccessCallback Callback executed when the request is successfully sent.
 * @property onFailCallback Callback executed when the request fails.
 */
sealed class NqsEventRequest(
    val event: Event,
    val onSuccessCallback: () -> Unit = {},
    val onFailCallback: (Throwable) -> Unit = {},
) : NqsRequest {

    // Read once per request instance, on first build. It falls back to HTTPS whenever the property
    // cannot be read.
    private val useHttpFallback: Boolean by lazy {
        getSystemProperty("debug.npaw.useHttp", "false").toBoolean()
    }

    /**
     * Builds the full [Request] for the NQS analytics endpoint.
     *
     * It validates the session state, adds common parameters (timemark, session root, code),
     * and sets the appropriate HTTP method.
     *
     * @param userAgent The User-Agent string for the request.
     * @return The built [Request] object.
     * @throws IllegalArgumentException if the session is expired or the host is missing.
     */
    @Throws(IllegalArgumentException::class, IllegalStateException::class)
    fun buildRequestOrThrow(userAgent: String): Request {
        val host = event.session.config.host
        val sessionId = event.session.value
        val sessionRoot = event.session.root

        // Only the first matching branch runs, so expiry is reported before a missing host. Blank
        // session id or root values pass through as empty parameters.
        when {
            event.session.isExpired() -> throw IllegalArgumentException("Token expired")
            host.isBlank() -> throw IllegalArgumentException("Missing FastData host")
            // Blank session values are tolerated
            sessionId.isBlank() -> {}
            sessionRoot.isBlank() -> {}
        }

        // A data event's own "timemark" entry takes precedence over unixTime. For example, a data
        // entry "timemark" of "123" is sent as is, whatever unixTime holds.
        val commonParams: MutableMap<String, String> = mutableMapOf(
            "timemark" to ((event as? DataEvent)?.data?.get("timemark") ?: event.unixTime.toString()),
            "sessionRoot" to sessionRoot
        ).apply {
            put("accountCode", event.accountCode)
            // Any other session type adds neither "code" nor "sessionId".
            when (event.session) {
                is VideoSession -> put("code", sessionId)
                is NqsSession -> put("sessionId", sessionId)
            }
        }

        // Each "/"-separated part of the event name becomes one encoded path segment. For example,
        // "a/b" becomes the path /a/b.
        return Request.Builder()
            .url(
                event.name
                    .split("/")
                    .fold(HttpUrl.Builder()) { builder, pathSegment -> builder.addPathSegment(pathSegment) }
                    .apply {
                        // Builder calls only take effect at build(). build() throws if the scheme
                        // or host is unset, and host() rejects invalid host names.
                        queryParameters(commonParams).forEach { (key, value) -> addQueryParameter(key, value) }
                        // Use HTTP only if explicitly requested via system property, otherwise HTTPS
                        scheme(if (useHttpFallback) "http" else "https")
                        host(host)
                    }
                    .build(),
            )
            .header("User-Agent", userAgent)
            .header("Host", host)
            .apply { method(commonParams) }
            .build()
    }

    /**
     * Reads an Android system property through reflection, returning [defaultValue] on failure.
     */
    private fun getSystemProperty(key: String, defaultValue: String): String {
        return try {
            // Reached through reflection because the class is not public API. Outside Android, the
            // lookup throws and the default is used.
            val systemProperties = Class.forName("android.os.SystemProperties")
            val get = systemProperties.getMethod("get", String::class.java, String::class.java)
            get.invoke(null, key, defaultValue) as String
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Specifies how the [commonParameters] should be picked up by the request's [queryParameters].
     */
    @Throws(IllegalStateException::class)
    abstract fun queryParameters(commonParameters: Map<String, String>): Map<String, String>

    /**
     * Defines the actual HTTP method to be used.
     */
    @Throws(IllegalStateException::class)
    abstract fun Request.Builder.method(commonParameters: Map<String, String>)
}
