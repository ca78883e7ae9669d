// Stand-in for the Meldelio SDK's logger: writes to Android's log.
package com.meldelio

import android.util.Log

object MeldelioLog {
    @JvmStatic
    fun isDebugLoggingEnabled() = Log.isLoggable("Meldelio", Log.DEBUG)

    @JvmStatic
    fun error(message: String, e: Exception) = Log.e("Meldelio", message, e)

    @JvmStatic
    fun logException(message: String, e: Exception) = Log.w("Meldelio", message, e)
}
