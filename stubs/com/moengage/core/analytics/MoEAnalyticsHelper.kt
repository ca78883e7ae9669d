// Stand-in for MoEngage analytics: user identities are kept locally, events only logged.
package com.moengage.core.analytics

import android.content.Context
import android.util.Log
import com.moengage.core.Properties
import com.moengage.core.model.AppStatus

object MoEAnalyticsHelper {
    private const val PREFS = "moengage_stand_in_identities"

    fun identifyUser(context: Context, uid: String) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("uid", uid).apply()

    fun getUserIdentities(context: Context): Map<String, String>? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).all
            .mapValues { it.value.toString() }
            .takeIf { it.isNotEmpty() }

    internal fun clearIdentities(context: Context) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()

    fun trackEvent(context: Context, eventName: String, properties: Properties) {
        Log.d("MoEngage", "trackEvent $eventName ${properties.attributes}")
    }

    /**
     * The install or update status is only logged in this stub; MoEngage records it to tell fresh
     * installs from updates.
     */
    fun setAppStatus(context: Context, status: AppStatus) {
        Log.d("MoEngage", "setAppStatus $status")
    }
}
