package com.npaw.media3.exoplayer

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.balancer
import com.npaw.shared.extensions.Log

import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * Class that generates the DataSourceFactory (to be used by ExoPlayer) with the Balancer logic already embedded.
 *
 * To obtain an instance use Media3ExoPlayerBalancer(npawPlugin).
 *
 */
public class Media3ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {
    private var fallbackClient = OkHttpClient()
    private val fallbackInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        Log.balancer.debug("Cannot intercept $originalRequest with Balancer due to null reference")
        chain.proceed(originalRequest)
    }

    /**
     * Re-evaluated on every access. It returns the balancer's client if there is one. Otherwise it
     * builds a new client from fallbackClient with a pass-through interceptor and logs an error
     * each time.
     */
    private val httpClient: OkHttpClient
        get() {
            val balancer = npawPlugin?.balancer?.client
            return if (balancer == null) {
                val httpClient = fallbackClient.newBuilder()
                Log.balancer.error("Cannot intercept requests with Balancer due to null reference")
                httpClient.addInterceptor(fallbackInterceptor)
                httpClient.build()
            } else {
                balancer
            }
        }

    /**
     * Returns a default pre-configurated DataSourceFactory that uses the Balancer logic.
     */
    public fun getDataSourceFactory(): DataSource.Factory {
        // The bound reference reads httpClient once, here, so this factory keeps that client.
        // Later setCustomOkHttpClient calls only affect factories created afterwards.
        return OkHttpDataSource.Factory(httpClient::newCall)
    }

    /**
     * Returns a default pre-configurated DataSourceFactory that uses the Balancer logic, and adds the headers received as a parameter to every request.
     * @param headers The headers that will be added to each request.
     */
    public fun getDataSourceFactory(headers: Map<String, String>?): DataSource.Factory {
        // Null or empty headers yield the plain factory with no extra interceptor.
        if (headers.isNullOrEmpty()) {
            return getDataSourceFactory()
        }
        val httpClient = httpClient.newBuilder().addInterceptor {
            val request = it.request()
            val builder = request.newBuilder()
            // addHeader appends rather than replaces, so a header name already on the request ends
            // up with two values.
            headers.forEach { header ->
                builder.addHeader(header.key, header.value)
            }
            it.proceed(builder.build())
        }.build()

        return OkHttpDataSource.Factory(httpClient::newCall)
    }

    /**
     * Allows clients to override the OkHttpClient default behaviour (OkHttpClient())
     */
    public fun setCustomOkHttpClient(okHttpClient: OkHttpClient): Media3ExoPlayerBalancer {
        // Without a plugin the client only seeds the fallback path. With one, it goes to the
        // balancer.
        if (npawPlugin == null) {
            fallbackClient = okHttpClient
        } else {
            npawPlugin.balancer.setCustomOkHttpClient(okHttpClient)
        }
        return this
    }

    /**
     * Returns a pre-configurated MediaSourceFactory that uses the Balancer DataSourceFactory.
     */
    public fun getMediaSourceFactory(): DefaultMediaSourceFactory {
        return DefaultMediaSourceFactory(getDataSourceFactory())
    }
}
