// Stand-in for MoEngage in-app messaging: there are no in-app campaigns here, so nothing is shown.
package com.moengage.inapp

import android.content.Context

class MoEInAppHelper private constructor() {
    fun showInApp(context: Context) = Unit

    fun onConfigurationChanged() = Unit

    companion object {
        private val instance = MoEInAppHelper()

        fun getInstance() = instance
    }
}
