// Stand-in for the Meldelio tag-container SDK entry (com.meldelio.Meldelio): no tag container or
// server is reached; events and conversions are only logged.
package com.meldelio

import android.content.Context
import android.util.Log

object Meldelio {
    private var bootstrapped = false

    @JvmStatic
    fun bootstrap(context: Context, accountId: String, appId: String) {
        Log.d("Meldelio", "bootstrap $accountId/$appId")
        bootstrapped = true
    }

    /** There is no web view to wait for: the listener runs at once after bootstrap. */
    @JvmStatic
    fun setOnJavascriptReadyListener(listener: () -> Unit) {
        if (bootstrapped) listener()
    }

    @JvmStatic
    fun getWaitingForWebview() = false

    @JvmStatic
    fun getNetworkManager(): NetworkManager? = null

    @JvmStatic
    fun trackEvent(name: String, data: Any) = Log.d("Meldelio", "trackEvent $name $data")

    @JvmStatic
    fun trackConversion(name: String, data: Map<String, Any>) = Log.d("Meldelio", "trackConversion $name $data")

    class NetworkManager {
        fun initialize() = Unit
    }
}
