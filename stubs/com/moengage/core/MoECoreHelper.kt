// Stand-in for MoEngage's core helper: logging out forgets the identified user.
package com.moengage.core

import android.content.Context
import com.moengage.core.analytics.MoEAnalyticsHelper

object MoECoreHelper {
    fun logoutUser(context: Context) = MoEAnalyticsHelper.clearIdentities(context)
}
