/*
 * Drives programme reminders through the ScheduledNotificationManager taken from the running app's
 * Koin graph. Scheduling sets one exact RTC_WAKEUP alarm per event at its start and stores the
 * event id in the DataStore; firing or cancelling the alarm removes that id again. A fired
 * reminder posts a notification whose content intent carries the channel URN and a play flag. The
 * stored ids and the notification appear only after the looper runs, so both are polled. The last
 * test lowers SDK_INT to show that older systems need no permission grant, and puts it back
 * afterwards.
 */
package dk.dr.radio.outside

import android.Manifest
import android.app.AlarmManager
import android.os.Build
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.AppHost
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.model.AlarmPreferences
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.util.ReflectionHelpers

/** Programme reminders (J7): ScheduledNotificationManager sets, keeps and cancels them; NotificationReceiver shows them. */
@RunWith(RobolectricTestRunner::class)
class ScheduledNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = GlobalContext.get().get<ScheduledNotificationManager>()
    private val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * Two starts with a fixed offset; their epoch milliseconds are the trigger times the alarms
     * must hold.
     */
    private val start1 = OffsetDateTime.parse("2030-05-06T12:30+02:00")
    private val start2 = OffsetDateTime.parse("2030-05-06T19:00+02:00")

    /**
     * Waits for one suspend read of the stored id set; the result is null when nothing has been
     * stored yet, and the poll below treats that as empty.
     */
    private fun stored() = AppHost.await { AlarmPreferences.scheduledNotifications.read(dataStore) }

    // the ids are kept on the app's main scope
    private fun awaitStored(ids: Set<String>) {
        // Up to 50 polls with 100 ms idles each, about 5 s in all, returning at the first match;
        // on timeout the assertion reports the last stored value.
        repeat(50) {
            if (stored().orEmpty() == ids) return
            AppHost.idle(100)
        }
        assertEquals(ids, stored())
    }

    private fun schedule(event: String, start: OffsetDateTime, title: String) {
        // Exact alarms are allowed before each call, so the alarm should be set to the exact start
        // time.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        manager.scheduleNotification(event, "urn:dr:radio:channel:p1", start, title, "p1", "12345")
    }

    /**
     * Sorting removes any dependence on the order in which the alarms were registered.
     */
    private fun triggerTimes() = alarms.scheduledAlarms.map { it.triggerAtTime }.sorted()

    @Test
    fun eachReminderFiresAtItsStartAndShowsANotificationThatPlaysTheChannel() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        schedule("event-1", start1, "Dagens debat")
        schedule("event-2", start2, "Krimitid")
        assertEquals(listOf(start1, start2).map { it.toInstant().toEpochMilli() }, triggerTimes())
        // Every reminder must wake the device and be allowed to fire while it is idle.
        assertTrue(alarms.scheduledAlarms.all { it.type == AlarmManager.RTC_WAKEUP && it.allowWhileIdle })
        awaitStored(setOf("event-1", "event-2"))

        // Sends the earliest alarm's PendingIntent directly, as the system would at start1.
        alarms.nextScheduledAlarm!!.operation!!.send()
        // Firing clears only that event's id; event-2 stays pending.
        awaitStored(setOf("event-2"))
        // The notification is posted only after the broadcast is handled, so this polls for up to
        // about 5 s.
        repeat(50) { if (AppHost.notifications().isEmpty()) AppHost.idle(100) }
        val notification = AppHost.notifications().single()
        assertEquals("Dagens debat", shadowOf(notification).contentTitle)
        val open = shadowOf(notification.contentIntent).savedIntent
        // Opening the notification must request playback of the URN that was passed to
        // scheduleNotification.
        assertTrue(open.getBooleanExtra("ACTION_PLAY", false))
        assertEquals("urn:dr:radio:channel:p1", open.getStringExtra("URN"))
        assertEquals(ScheduledNotificationManager.TYPE_SCHEDULED_NOTIFICATION, open.getStringExtra("TYPE"))
    }

    @Test
    fun cancelledReminderNeitherFiresNorStaysStored() {
        schedule("event-1", start1, "Dagens debat")
        schedule("event-2", start2, "Krimitid")
        // An event can be cancelled by liveEventId or by seriesEpisodeId; both match the id given
        // when scheduling.
        manager.cancelScheduledNotification(liveEventId = "event-1")
        assertEquals(listOf(start2.toInstant().toEpochMilli()), triggerTimes())
        awaitStored(setOf("event-2"))
        manager.cancelScheduledNotification(seriesEpisodeId = "event-2")
        // After both cancels no alarm is left with the AlarmManager.
        assertTrue(alarms.scheduledAlarms.isEmpty())
        awaitStored(emptySet())
    }

    @Test
    fun withoutNotificationPermissionAFiredReminderShowsNothing() {
        schedule("event-1", start1, "Dagens debat")
        // Without the permission the alarm still fires and its id is cleared, and a full second of
        // idling shows that no notification appears.
        alarms.nextScheduledAlarm!!.operation!!.send()
        awaitStored(emptySet())
        AppHost.idle(1000)
        assertTrue(AppHost.notifications().isEmpty())
    }

    /** Android 12 and older have no notification permission to grant: a fired reminder shows. */
    @Test
    fun onAndroid12AFiredReminderShows() {
        val sdk = Build.VERSION.SDK_INT
        // S_V2 is API 32, below the level where POST_NOTIFICATIONS exists, so the code takes its
        // older path.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            schedule("event-1", start1, "Dagens debat")
            alarms.nextScheduledAlarm!!.operation!!.send()
            awaitStored(emptySet())
            repeat(50) { if (AppHost.notifications().isEmpty()) AppHost.idle(100) }
            assertEquals("Dagens debat", shadowOf(AppHost.notifications().single()).contentTitle)
        } finally {
            // Restored in finally, so later tests in the same JVM see the real level even after a
            // failed assertion.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
