/*
 * Builds the player notification and the failed-alarm notification, and creates the low-importance
 * channel both are posted to. buildNotification stores the data and bitmap it receives, so
 * getNotification can later rebuild the same notification from those stored values without new
 * input. Live streams get previous and next channel buttons, while other content gets 15-second
 * back and forward seek buttons. Each button wraps an intent to a service in a PendingIntent. The
 * order in which actions are added must match the indexes passed to the compact media view.
 */
package dk.dr.radio.core.notification

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC
import androidx.core.graphics.drawable.IconCompat
import androidx.media.app.NotificationCompat.MediaStyle

import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.io.IOChannelInfo
import dk.dr.radio.io.player.IONotificationHandler
import dk.dr.radio.io.player.StreamPlayerService
import dk.dr.radio.io.player.domain.NotificationData
import dk.dr.radio.io.player.playerImplementation.IOPlayer
import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.ExoPlayerImpl
import dk.dr.radio.io.signals.PlayerControl
import dk.dr.radio.io.util.AppVersion
import dk.dr.radio.io.util.PendingIntentRequestCode
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.ui.mycontent.alarms.FailedAlarmService

import kotlinx.coroutines.runBlocking

class NotificationHandler : IONotificationHandler {
    private var previousNotificationBitmap: Bitmap? = null
    /**
     * Used by getNotification until the first buildNotification call replaces it.
     */
    private var previousNotificationData = NotificationData(false, true, "", "", "")

    /**
     * NotificationChannel APIs exist only from API 26, so callers must run on O or later; the
     * annotation only silences the lint check.
     */
    @TargetApi(Build.VERSION_CODES.O)
    override fun buildNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
        // A channel is created only when none exists under CHANNEL_ID, so repeat calls leave the
        // existing one as it is.
        if (channel == null) {
            val name: CharSequence = context.getString(R.string.notification_channel_name)
            val description = context.getString(R.string.notification_channel_description)
            // Low importance posts without sound, and lights and vibration are turned off as well.
            val importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                this.description = description
                enableLights(false)
                lightColor = Color.RED
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * A fixed id, so a notification posted again under it replaces the earlier one instead of
     * adding a second.
     */
    override val ongoingNotificationId = 83848277
    override val alarmAction = "no.renrolor.mobil.radio.DR.action_trigger_alarm"

    /**
     * Before any buildNotification call this uses the default data and a null large icon.
     */
    override fun getNotification(
        context: Context,
        player: IOPlayer,
        info: IOChannelInfo?
    ) = buildNotification(
        context, player, info, previousNotificationData, previousNotificationBitmap
    )

    override fun buildNotification(
        context: Context,
        player: IOPlayer,
        info: IOChannelInfo?,
        data: NotificationData,
        previousNotificationBitmap: Bitmap?,
    ): Notification {
        // Storing these before building lets getNotification reproduce this exact notification
        // later.
        previousNotificationData = data
        this.previousNotificationBitmap = previousNotificationBitmap
        // This close intent to the player service backs the close button, the media cancel button
        // and the swipe-away delete intent.
        val serviceIntent = Intent(
            context,
            StreamPlayerService::class.java
        ).apply {
            action = "no.renrolor.mobil.radio.DR.action_close"
        }

        // The icon and label follow the playing state, but the intent is always a toggle.
        val playIcon = if (data.playingOrBuffering) {
            IconCompat.createWithResource(context, R.drawable.ic_notification_pause)
        } else {
            IconCompat.createWithResource(context, R.drawable.ic_notification_play)
        }

        val playBtnTitleResId = if (data.playingOrBuffering) {
            R.string.pause
        } else {
            R.string.play
        }

        val playIntent = PlayerControl
            .toggle()
            .also {
                if (data.isLiveStream) {
                    // Live streams pass the id as a channel id and other content passes it as a
                    // program id, so the service knows what to toggle.
                    it.channelId(data.channelOrProgramId)
                } else {
                    it.programId(data.channelOrProgramId)
                }
            }.intent(context)

        val playAction = NotificationCompat.Action(
            playIcon,
            context.resources.getString(playBtnTitleResId),
            playIntent.createPendingIntent(context)
        )

        // Live streams skip to the previous channel, and other content seeks 15 seconds back from
        // the current position.
        val previousIntent =
            if (data.isLiveStream) {
                PlayerControl.skip().backward().intent(context)
            } else {
                PlayerControl.seek().secondsToSeek(-15).relative().intent(context)
            }
        val previousAction = NotificationCompat.Action(
            if (data.isLiveStream)
                IconCompat.createWithResource(context, R.drawable.ic_notification_previous)
            else
                IconCompat.createWithResource(context, R.drawable.ic_notification_back),
            context.resources
                .getString(
                    if (data.isLiveStream) R.string.accessibility_previous_channel else R.string.accessibility_skip_backward
                ),
            previousIntent.createPendingIntent(context)
        )

        val nextIntent =
            if (data.isLiveStream) {
                PlayerControl.skip().intent(context)
            } else {
                PlayerControl.seek().secondsToSeek(15).relative().intent(context)
            }
        val nextAction = NotificationCompat.Action(
            if (data.isLiveStream)
                IconCompat.createWithResource(context, R.drawable.ic_notification_next)
            else
                IconCompat.createWithResource(context, R.drawable.ic_notification_forward),
            context.resources
                .getString(
                    if (data.isLiveStream) R.string.accessibility_next_channel else R.string.accessibility_skip_forward
                ),
            nextIntent.createPendingIntent(context)
        )

        val closeAction = NotificationCompat.Action(
            R.drawable.ic_close,
            context.resources.getString(R.string.accessibility_close),
            serviceIntent.createPendingIntent(context)
        )

        val title = data.title
        val subTitle = data.subTitle

        // Newlines become spaces so the subtitle reads as one line of content text.
        val text = subTitle.replace("\n", " ")
        // The result is 3 when info is null, when the channel is a flow channel, or when the
        // content is not live. It is 1 only for a live stream whose channel info says it is not a
        // flow channel. The value also equals the index of the close action that is added last.
        val showActionsInCompactView = if (info?.isFlowChannel() != false || !data.isLiveStream) {
            3
        } else {
            1
        }

        val mediaStyle = MediaStyle()
            .setShowCancelButton(true)
            .setCancelButtonIntent(
                PendingIntent.getService(
                    context,
                    System.currentTimeMillis().toInt(),
                    serviceIntent,
                    0
                )
            )
            .setShowActionsInCompactView(if (showActionsInCompactView == 3) 1 else 0, showActionsInCompactView)


        // Only an ExoPlayerImpl gets its media session linked to the notification and session
        // metadata built from the title; other players get the media style without a session.
        when (player) {
            is ExoPlayerImpl -> {
                mediaStyle.setMediaSession(player.mediaSessionToken)
                player.mediaSession?.setMetadata(
                    player.mediaMetadataDisablingProgressBar(data.title)
                )
            }
        }

        // runBlocking holds the calling thread while the channel name is looked up. Non-live
        // content, or a missing id, uses the title. A null info gives an empty string, and so does
        // a lookup that finds no channel.
        val notificationChannelTitle = runBlocking {
            when {
                !data.isLiveStream -> data.title
                data.channelOrProgramId.isNullOrEmpty() -> data.title
                info == null -> ""
                else -> info.getChannelInfo(
                    data.channelOrProgramId
                )?.channelDisplayName ?: ""
            }
        }

        // Swiping the notification away sends the close action to the player service.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setDeleteIntent(
                PendingIntent.getService(
                    context,
                    PendingIntentRequestCode.nextCode(),
                    serviceIntent,
                    0
                )
            )
            .setSmallIcon(R.drawable.ic_push)
            .setContentIntent(createPendingIntentToStartApp(context))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setVisibility(VISIBILITY_PUBLIC)
            .setContentTitle(title)
            .setSubText(notificationChannelTitle)
            .setLargeIcon(previousNotificationBitmap)
            .setOngoing(data.playingOrBuffering)
            .setShowWhen(false)
            .setStyle(mediaStyle)

        if (data.isLiveStream && !ChannelUtils.isFlowChannel(data.channelOrProgramId)) {
            // Do not show current show in the Notification for radio channels with no flow
        } else {
            notification.setContentText(text)
        }

        // Actions must be added in this order to match the compact-view indexes set above.
        when (showActionsInCompactView) {
            3 -> {
                notification.addAction(previousAction)
                notification.addAction(playAction)
                notification.addAction(nextAction)
            }
            else -> {
                notification.addAction(playAction)
            }
        }

        // Close is always added last, at index 3 or 1 as counted in showActionsInCompactView.
        notification.addAction(closeAction)

        if (AppVersion.isOreoOrLater()) {
            notification.setChannelId(CHANNEL_ID)
        }
        return notification.build()
    }

    /**
     * An ongoing notification with a single stop button. The stop button, the cancel button and
     * the delete intent all send STOP_ALARM to FailedAlarmService.
     */
    override fun getFailedAlarmNotification(context: Context): Notification {
        val alarmIntent = Intent(
            context,
            FailedAlarmService::class.java
        ).apply {
            action = FailedAlarmService.STOP_ALARM
        }

        val mediaStyle = MediaStyle()
            .setShowCancelButton(true)
            .setCancelButtonIntent(
                PendingIntent.getService(
                    context,
                    System.currentTimeMillis().toInt(),
                    alarmIntent,
                    0
                )
            )

        val actionIcon = IconCompat.createWithResource(context, R.drawable.ic_close_w_shadow)

        val intent = alarmIntent.createPendingIntent(context)
        val text = context.resources
            .getString(R.string.notification_stop_alarm)

        val stopAction = NotificationCompat.Action(actionIcon, text, intent)

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setDeleteIntent(
                PendingIntent.getService(
                    context,
                    PendingIntentRequestCode.nextCode(),
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setSmallIcon(R.drawable.ic_push)
            .setContentIntent(createPendingIntentToStartApp(context))
            .setCategory(Notification.CATEGORY_SERVICE)
            .setVisibility(VISIBILITY_PUBLIC)
            .setContentTitle(
                context.resources.getString(R.string.notification_stop_alarm)
            )
            .addAction(stopAction)
            .setOngoing(true)
            .setShowWhen(false)
            .setStyle(mediaStyle)
        if (AppVersion.isOreoOrLater()) {
            notification.setChannelId(CHANNEL_ID)
        }
        return notification.build()
    }

    /**
     * Android matches PendingIntents by request code and intent identity, not by extras, so taking
     * a new code from PendingIntentRequestCode.nextCode() for each call keeps intents that differ
     * only in extras from being treated as one.
     */
    private fun Intent.createPendingIntent(context: Context): PendingIntent = PendingIntent.getService(
        context, PendingIntentRequestCode.nextCode(), this, 0
    )

    /** Bygg PendingIntent til at underretningen kan starte [MainActivity]
     */
    private fun createPendingIntentToStartApp(context: Context): PendingIntent {
        val activityIntent = Intent(
            context,
            MainActivity::class.java
        )
        // If MainActivity is already on top, it is reused instead of a new instance being
        // launched.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        return PendingIntent.getActivity(
            context, PendingIntentRequestCode.nextCode(), activityIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        /**
         * Shared by channel creation and both notification builders, so all of them refer to the
         * same channel.
         */
        private const val CHANNEL_ID = "RadioNotification"
    }
}
