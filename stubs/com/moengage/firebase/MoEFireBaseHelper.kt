// Stand-in for MoEngage's Firebase bridge: the token is kept locally and payloads are rendered by
// the push stand-in.
package com.moengage.firebase

import android.content.Context
import com.moengage.pushbase.MoEPushHelper

class MoEFireBaseHelper private constructor() {
    var pushToken: String? = null
        private set

    fun passPushToken(context: Context, token: String) {
        pushToken = token
    }

    fun passPushPayload(context: Context, payload: Map<String, String>) =
        MoEPushHelper.getInstance().showNotification(context, payload)

    companion object {
        private val instance = MoEFireBaseHelper()

        fun getInstance() = instance
    }
}
