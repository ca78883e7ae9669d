package dk.dr.radio.business2.notifications

import android.app.AlarmManager
import android.app.Application
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.R
import dk.dr.radio.core.datastore.model.AlarmPreferences
import dk.dr.radio.core.datastore.update
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.media.extension.BundleExt
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * "Remind me" for programmes: an exact alarm fires [NotificationReceiver] at the start time. The
 * ids of the scheduled reminders are kept in [AlarmPreferences.scheduledNotifications].
 */
class ScheduledNotificationManager(
    private val dataStore: DataStore<Preferences>,
    private val application: Application,
    private val scope: CoroutineScope,
    private val tracker: DRTracker,
) {
    private val alarmManager = application.getSystemService(AlarmManager::class.java)

    fun canScheduleNotification() =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()

    /**
     * [liveEventId] keys the reminder; [id] is the channel that the notification plays when tapped.
     */
    fun scheduleNotification(
        liveEventId: String,
        id: String,
        startTime: OffsetDateTime,
        title: String,
        slug: String?,
        productionNumber: String?,
    ) {
        val pendingIntent = NotificationReceiver.buildNotificationPendingIntent(
            context = application,
            id = liveEventId,
            notificationChannelId = application.getString(R.string.notification__live__channel_id),
            title = title,
            description = application.getString(R.string.notification__scheduled__description),
            bundle = BundleExt.buildPlayBundle(id, title, productionNumber, TYPE_SCHEDULED_NOTIFICATION),
            action = ACTION_SCHEDULED_NOTIFICATION,
        )
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime.toInstant().toEpochMilli(), pendingIntent)
        scope.launch {
            AlarmPreferences.scheduledNotifications.update(dataStore) { (it ?: emptySet()) + liveEventId }
        }
        tracker.trackScheduledNotificationAdded(slug, title, productionNumber)
    }

    fun cancelScheduledNotification(liveEventId: String? = null, seriesEpisodeId: String? = null) {
        val id = liveEventId ?: seriesEpisodeId ?: return
        val pendingIntent = NotificationReceiver.buildNotificationPendingIntent(
            context = application,
            id = id,
            notificationChannelId = application.getString(R.string.notification__live__channel_id),
            title = "",
            description = null,
            bundle = null,
            action = ACTION_SCHEDULED_NOTIFICATION,
        )
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
        scope.launch {
            AlarmPreferences.scheduledNotifications.update(dataStore) { (it ?: emptySet()) - id }
        }
    }

    companion object {
        const val TYPE_SCHEDULED_NOTIFICATION = "TYPE_SCHEDULED_NOTIFICATION"
        private const val ACTION_SCHEDULED_NOTIFICATION = "dk.dr.radio.action.SCHEDULED_NOTIFICATION"
    }
}
