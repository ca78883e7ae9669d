/*
 * Creates and removes the app's notification channels through NotificationManagerCompat, reading
 * every channel id, name and description from string resources. setupNotificationChannels creates
 * the messaging and scheduled channels, then deletes two other channels by id. The alarm channel
 * is created only when createAlarmNotificationChannel is called separately. getMessagingChannel
 * returns the registered messaging channel or registers it if absent.
 */
package dk.dr.radio.extension

import android.content.Context

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import dk.dr.radio.R

fun NotificationManagerCompat.setupNotificationChannels(context: Context) {
    createMessagingChannel(context)
    createScheduledNotificationsChannel(context)

    // Deletion runs on every setup call, so these two channel ids are removed again even if
    // something registered them since.
    removeDownloadChannel(context)
    removeOldPlaybackChannel(context)
}

/**
 * Returns the built channel so getMessagingChannel can hand it back without a second lookup.
 */
private fun NotificationManagerCompat.createMessagingChannel(context: Context): NotificationChannelCompat {
    // Default importance, with launcher badges turned off for this channel.
    val channel = NotificationChannelCompat
        .Builder(
            context.getString(R.string.notification__messages__channel_id),
            NotificationManagerCompat.IMPORTANCE_DEFAULT,
        )
        .setName(context.getText(R.string.notification__messages__channel_name))
        .setDescription(context.getString(R.string.notification__messages__channel_description))
        .setShowBadge(false)
        .build()
    createNotificationChannel(channel)
    return channel
}

private fun NotificationManagerCompat.createScheduledNotificationsChannel(context: Context): NotificationChannelCompat {
    // High importance, which lets these notifications appear as heads-up alerts.
    val channel = NotificationChannelCompat
        .Builder(
            context.getString(R.string.notification__live__channel_id),
            NotificationManagerCompat.IMPORTANCE_HIGH,
        )
        .setName(context.getText(R.string.notification__live__channel_name))
        .setDescription(context.getString(R.string.notification__live__channel_description))
        .build()
    createNotificationChannel(channel)
    return channel
}

fun NotificationManagerCompat.createAlarmNotificationChannel(context: Context) {
    // Low importance with sound cleared and vibration disabled, so alarm notifications arrive
    // silently.
    val channel = NotificationChannelCompat
        .Builder(
            context.getString(R.string.notification__alarms__channel_id),
            NotificationManagerCompat.IMPORTANCE_LOW,
        )
        .setName(context.getText(R.string.notification__alarm__channel_name))
        .setDescription(context.getString(R.string.notification__alarm__channel_description))
        .setSound(null, null)
        .setVibrationEnabled(false)
        .build()
    createNotificationChannel(channel)
}

private fun NotificationManagerCompat.removeDownloadChannel(context: Context) {
    val channelId = context.getString(R.string.notification__download__channel_id)
    deleteNotificationChannel(channelId)
}

private fun NotificationManagerCompat.removeOldPlaybackChannel(context: Context) {
    val channelId = context.getString(R.string.notification__playback__channel_id)
    deleteNotificationChannel(channelId)
}

/**
 * When the lookup gives null, the channel is built and registered on the spot, so callers always
 * get a channel object.
 */
fun NotificationManagerCompat.getMessagingChannel(context: Context): NotificationChannelCompat {
    return getNotificationChannelCompat(context.getString(R.string.notification__messages__channel_id))
        ?: createMessagingChannel(context)
}
