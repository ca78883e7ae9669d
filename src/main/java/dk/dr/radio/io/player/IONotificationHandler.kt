/*
 * Contract for building the player's Android notifications. It covers a notification for a failed
 * alarm, one for the current player and channel, an ongoing notification id and an alarm action
 * string. A builder assembles a Notification from NotificationData and an optional Bitmap. Channel
 * setup is a separate call.
 */
package dk.dr.radio.io.player

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import dk.dr.radio.io.IOChannelInfo
import dk.dr.radio.io.player.domain.NotificationData
import dk.dr.radio.io.player.playerImplementation.IOPlayer

interface IONotificationHandler {
    fun getFailedAlarmNotification(context: Context): Notification?

    fun getNotification(context: Context?, radioPlayer: IOPlayer?, channelId: IOChannelInfo?): Notification?

    fun getOngoingNotificationId(): Int
    fun getAlarmAction(): String?
    fun buildNotification(
        context: Context?,
        radioPlayer: IOPlayer?,
        channelInfo: IOChannelInfo?,
        playerNotificationData: NotificationData,
        notificationData: Bitmap? = null
    ): Notification

    fun buildNotificationChannel(context: Context?)
}
