/*
 * Builds the HttpURLConnection objects AppAuth uses: it allows only https, tags the User-Agent
 * with the app version, and fixes the timeouts and redirect handling.
 */
package dk.dr.radio.core.managers

import android.net.Uri
import net.openid.appauth.Preconditions
import net.openid.appauth.connectivity.ConnectionBuilder
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * This class is a factory for [HttpURLConnection] instances. It can be used with
 * [AppAuth configuration][net.openid.appauth.AppAuthConfiguration.Builder.setConnectionBuilder].
 */
class DRAuthConnectionBuilder private constructor() : ConnectionBuilder {
    @Throws(IOException::class)
    override fun openConnection(uri: Uri): HttpURLConnection {
        Preconditions.checkNotNull(uri, "url must not be null")
        // A non-https uri fails here, before any connection object is created.
        Preconditions.checkArgument(
            "https" == uri.scheme,
            "only https connections are permitted"
        )

        val conn: HttpURLConnection = URL(uri.toString()).openConnection() as HttpURLConnection

        // Append the app version to the User-Agent
        val userAgent: String? = System.getProperty("http.agent")
        // Without the http.agent system property, the default User-Agent is left untouched.
        if (userAgent != null) {
            conn.setRequestProperty(
                "User-Agent",
                "$userAgent| App_version: 8.33.3 (1)"
            )
        }

        conn.connectTimeout = CONNECTION_TIMEOUT_MS
        conn.readTimeout = READ_TIMEOUT_MS
        conn.instanceFollowRedirects = false
        // The connection is returned unconnected, so callers still open it and can add request
        // properties.
        return conn
    }

    companion object {
        /**
         * The private constructor makes this the single instance.
         */
        val INSTANCE: DRAuthConnectionBuilder = DRAuthConnectionBuilder()
        /**
         * 15 seconds gives 15000 ms to connect; the read timeout below is 60000 ms.
         */
        private val CONNECTION_TIMEOUT_MS = 15.seconds.inWholeMilliseconds.toInt()
        private val READ_TIMEOUT_MS = 1.minutes.inWholeMilliseconds.toInt()
    }
}
