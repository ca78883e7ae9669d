package dk.dr.radio.outside

import dk.dr.radio.ui.mycontent.alarms.Alarm
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** When a wake-up alarm goes off next (Alarm.getNextAlarmTime), in the Danish time zone. */
class AlarmTimeTest {
    private val zone = ZoneId.of("Europe/Copenhagen")
    private var userTimeZone: String? = null

    // getNextAlarmTime resets the default zone to the system's (user.timezone)
    @Before fun danishZone() {
        userTimeZone = System.setProperty("user.timezone", zone.id)
        TimeZone.setDefault(null)
    }

    @After fun restoreZone() {
        userTimeZone?.let { System.setProperty("user.timezone", it) } ?: System.clearProperty("user.timezone")
        TimeZone.setDefault(null)
    }

    private fun at(text: String): Calendar = GregorianCalendar.from(ZonedDateTime.parse("${text}[${zone.id}]"))

    private fun next(alarm: Alarm, now: String) =
        ZonedDateTime.ofInstant(alarm.getNextAlarmTime(at(now)).toInstant(), zone).toOffsetDateTime().toString()

    private fun alarm(hour: Int, minute: Int, vararg days: Int) = Alarm(name = "Alarm", hour = hour, minute = minute, repeatDays = days.toList())

    @Test
    fun oneTimeAlarmGoesOffTodayUnlessItsTimeHasCome() {
        // Wednesday 2025-06-11
        assertEquals("2025-06-11T07:30+02:00", next(alarm(7, 30), "2025-06-11T06:00+02:00"))
        assertEquals("2025-06-12T07:30+02:00", next(alarm(7, 30), "2025-06-11T07:31+02:00"))
        assertEquals("2025-06-12T07:30+02:00", next(alarm(7, 30), "2025-06-11T07:30+02:00"))
    }

    @Test
    fun repeatingAlarmGoesOffOnItsNextDay() {
        val weekdays = intArrayOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)
        // Wednesday before and after the time
        assertEquals("2025-06-11T07:30+02:00", next(alarm(7, 30, *weekdays), "2025-06-11T06:00+02:00"))
        assertEquals("2025-06-12T07:30+02:00", next(alarm(7, 30, *weekdays), "2025-06-11T08:00+02:00"))
        // Friday after the time: over the weekend to Monday
        assertEquals("2025-06-16T07:30+02:00", next(alarm(7, 30, *weekdays), "2025-06-13T08:00+02:00"))
        // Only Wednesday, on a Wednesday after the time: a week later
        assertEquals("2025-06-18T07:30+02:00", next(alarm(7, 30, Calendar.WEDNESDAY), "2025-06-11T08:00+02:00"))
        // Only Sunday, on a Thursday
        assertEquals("2025-06-15T07:30+02:00", next(alarm(7, 30, Calendar.SUNDAY), "2025-06-12T06:00+02:00"))
    }

    @Test
    fun alarmKeepsItsClockTimeOverDaylightSavingChanges() {
        // The clocks go forward in the night to Sunday 2025-03-30 and back in the night to 2025-10-26
        assertEquals("2025-03-30T07:00+02:00", next(alarm(7, 0), "2025-03-29T08:00+01:00"))
        assertEquals("2025-03-30T07:00+02:00", next(alarm(7, 0, Calendar.SUNDAY), "2025-03-29T08:00+01:00"))
        assertEquals("2025-10-26T07:00+01:00", next(alarm(7, 0), "2025-10-25T08:00+02:00"))
        assertEquals("2025-11-01T07:00+01:00", next(alarm(7, 0, Calendar.SATURDAY), "2025-10-25T08:00+02:00"))
    }
}
