package dk.dr.radio.outside

import android.Manifest
import dk.dr.radio.AppHost
import dk.dr.radio.R
import dk.dr.radio.core.storage.DRPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

/** J20: a wake-up alarm is added, goes off at its time and plays its channel, and is deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-night")
class AlarmTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun addedAlarmGoesOffAtItsTimeAndPlaysItsChannel() {
        // allowed earlier by the user in the system's settings
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = AppHost.launch("https://www.dr.dk/lyd/mit-indhold", pastFirstRun = true)
        AppHost.tap(app.getString(R.string.accessibility_alarm_btn))
        AppHost.tap(app.getString(R.string.alarm_add))
        AppHost.tap(app.getString(R.string.alarm_save))

        val alarm = GlobalContext.get().get<DRPrefs>().savedAlarms.alarms.single()
        val time = "%02d:%02d".format(alarm.hour, alarm.minute)
        assertTrue(AppHost.texts().toString(), time in AppHost.texts())
        assertEquals(alarm.getNextAlarmTime().time, AppHost.fireNextAlarm(main).triggerAtTime)
        AppHost.idle()
        assertEquals("urn:dr:radio:channel:p3", playingMediaId())

        AppHost.tap(time)
        AppHost.tap(app.getString(R.string.alarm_delete))
        assertTrue(GlobalContext.get().get<DRPrefs>().savedAlarms.alarms.isEmpty())
        assertTrue(shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms.isEmpty())
    }
}
