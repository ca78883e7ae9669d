// Stand-in for MoEngage push: recognises MoEngage payloads and shows them through the registered
// PushMessageListener.
package com.moengage.pushbase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import com.moengage.pushbase.model.NotificationPayload
import com.moengage.pushbase.push.PushMessageListener

class MoEPushHelper private constructor() {
    private var listener = PushMessageListener()

    fun registerMessageListener(listener: PushMessageListener) {
        this.listener = listener
    }

    fun isFromMoEngagePlatform(payload: Map<String, String>) = payload["push_from"] == "moengage"

    /**
     * Does nothing in this stub; MoEngage's helper records the user's answer to the notification
     * permission prompt.
     */
    fun pushPermissionResponse(context: Context, isGranted: Boolean) = Unit

    fun setUpNotificationChannels(context: Context) =
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Generelt", NotificationManager.IMPORTANCE_DEFAULT)
        )

    internal fun showNotification(context: Context, payload: Map<String, String>) {
        setUpNotificationChannels(context)
        listener.onMessageReceived(context, NotificationPayload(bundleOf(*payload.toList().toTypedArray())))
    }

    companion object {
        internal const val CHANNEL_ID = "moe_default_channel"
        private val instance = MoEPushHelper()

        fun getInstance() = instance
    }
}
