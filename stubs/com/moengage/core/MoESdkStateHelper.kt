// Stand-in for MoEngage's SDK state helper: the enabled flag is kept in the app's preferences.
package com.moengage.core

import android.content.Context

object MoESdkStateHelper {
    private const val PREFS = "moengage_stand_in"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun setState(context: Context, enabled: Boolean) = prefs(context).edit().putBoolean("enabled", enabled).apply()

    /** The state given at initialisation only applies until consent has set one. */
    internal fun initState(context: Context, enabled: Boolean) {
        if (!prefs(context).contains("enabled")) setState(context, enabled)
    }

    fun enableSdk(context: Context) = setState(context, true)

    fun disableSdk(context: Context) = setState(context, false)

    fun isSdkEnabled(context: Context): Boolean =
        prefs(context).getBoolean("enabled", false)
}
