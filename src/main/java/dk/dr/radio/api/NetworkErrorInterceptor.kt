package dk.dr.radio.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * Logs requests that fail on the network, naming the url, and lets the IOException go on to the caller.
 */
class NetworkErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            Timber.w(e, "Network error: ${request.method} ${request.url}")
            throw e
        }
    }
}
