// Stand-in for MoEngage's push listener: builds the notification (title gcm_title, text gcm_alert,
// tap opens gcm_webUrl) and lets subclasses customise it before it is shown.
package com.moengage.pushbase.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.moengage.core.MoEngage
import com.moengage.pushbase.MoEPushHelper
import com.moengage.pushbase.internal.getNotificationTagFromCampaignId
import com.moengage.pushbase.model.NotificationPayload

open class PushMessageListener {

    open fun customizeNotificationBuilder(
        notificationBuilder: NotificationCompat.Builder,
        context: Context,
        notificationPayload: NotificationPayload,
    ) = Unit

    internal fun onMessageReceived(context: Context, notificationPayload: NotificationPayload) {
        val payload = notificationPayload.payload
        val config = MoEngage.instance?.builder?.notificationConfig
        val intent = payload.getString("gcm_webUrl")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, MoEPushHelper.CHANNEL_ID)
            .setSmallIcon(config?.smallIcon ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(payload.getString("gcm_title"))
            .setContentText(payload.getString("gcm_alert"))
            .setAutoCancel(true)
            .setContentIntent(intent?.setPackage(context.packageName)?.let {
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            })
        customizeNotificationBuilder(builder, context, notificationPayload)
        NotificationManagerCompat.from(context)
            .notify(getNotificationTagFromCampaignId(notificationPayload.campaignId), NOTIFICATION_ID, builder.build())
    }

    private companion object {
        const val NOTIFICATION_ID = 17987
    }
}
