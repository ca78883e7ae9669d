// Stand-in for the NPAW CDN balancer (not served by any registry): there is no CDN switching
// here; it only keeps a custom OkHttp client for the media data source.
package com.npaw.balancer

import okhttp3.OkHttpClient

interface NPAWBalancer {
    val npawBalancer: Balancer
}

class Balancer {
    var client: OkHttpClient? = null
        private set

    fun setCustomOkHttpClient(okHttpClient: OkHttpClient) {
        client = okHttpClient
    }
}
