package dk.dr.radio.business2

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.AlarmManagerCompat
import androidx.core.content.ContextCompat

import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.ui.mycontent.alarms.Alarm
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmReceiver

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flatMapLatest

import timber.log.Timber

class AlarmManager(private val prefs: DRPrefs, private val application: Application) {

    /**
     * Each retrier emission re-reads the permission; flatMapLatest drops any earlier check.
     */
    val retrier: RetryStateFlow = retryFlow()

    val canScheduleAlarm: Flow<Boolean> = retrier
        .flatMapLatest {
            flowOf(canScheduleAlarm())
        }

    /**
     * Before Android 12 exact alarms need no grant. A missing system service counts as not
     * allowed.
     */
    fun canScheduleAlarm(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(application, android.app.AlarmManager::class.java)
            alarmManager?.canScheduleExactAlarms() == true
        } else {
            true
        }
    }

    /**
     * Saves [newAlarm] to storage and enables alarm action if its enabled.
     * Since the alarm is new, it is inherently enabled.
     */
    fun saveNewAlarm(newAlarm: Alarm) {
        val savedAlarms = prefs.savedAlarms
        // The id must be set before scheduling, because the PendingIntent request code is derived
        // from it.
        newAlarm.id = System.currentTimeMillis()
        savedAlarms.alarms.add(newAlarm)
        prefs.savedAlarms = savedAlarms
        enableAlarm(newAlarm)
    }

    /**
     * Updates [existingAlarm] in storage, then reschedules it if it is enabled.
     */
    fun updateExistingAlarm(existingAlarm: Alarm) {

        val savedAlarms = prefs.savedAlarms
        // Remove-then-add swaps in the edited alarm, as far as Alarm's equality matches the stored
        // copy. Reassigning savedAlarms writes the change back.
        savedAlarms.alarms.remove(existingAlarm)
        savedAlarms.alarms.add(existingAlarm)

        prefs.savedAlarms = savedAlarms

        // Cancel first so an edited time never leaves the old schedule behind.
        if (canScheduleAlarm()) {
            if (existingAlarm.enabled) {
                disableAlarm(existingAlarm)
                enableAlarm(existingAlarm)
            } else {
                disableAlarm(existingAlarm)
            }
        } else if (existingAlarm.enabled) {
            disableAlarm(existingAlarm)
        }
    }

    /**
     * Deletes [alarm] from storage and disables it.
     *
     * @param alarm The alarm object to cancel.
     */
    fun deleteAlarm(alarm: Alarm) {
        val savedAlarms = prefs.savedAlarms
        Timber.d("Saved Alarms: $savedAlarms")
        // Cancel while the alarm is still known, then drop it from storage.
        disableAlarm(alarm)
        savedAlarms.alarms.remove(alarm)
        prefs.savedAlarms = savedAlarms
        Timber.d("Saved Alarms: ${prefs.savedAlarms}")
    }

    /**
     * Creates a [PendingIntent] for [alarm].
     *
     * @param alarm The alarm to build a [PendingIntent] for.
     * @return Returns the PendingIntent to be scheduled.
     */
    private fun buildPendingIntentForAlarm(alarm: Alarm): PendingIntent {
        val alarmIntent = Intent(application, AlarmReceiver::class.java)
        alarmIntent.putExtra("id", alarm.id)
        return PendingIntent.getBroadcast(
            application,
            alarm.id!!.toInt(),
            alarmIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Enables an alarm.
     * Schedules it as an exact alarm at its next alarm time.
     * @param alarm - The alarm to enable
     */
    internal fun enableAlarm(alarm: Alarm) {
        val alarmMgr = application.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
        val alarmIntent = buildPendingIntentForAlarm(alarm)

        val nextAlarmTime = alarm.getNextAlarmTime()

        Timber.d("Scheduling alarm ${alarm.id} for $nextAlarmTime")
        // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device; this call also
        // fires during Doze.
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmMgr,
            android.app.AlarmManager.RTC_WAKEUP,
            nextAlarmTime.time,
            alarmIntent
        )
    }

    /**
     * Disables an alarm.
     * Cancels alarm in Android's scheduling system.
     * @param alarm - The alarm to disable
     */
    fun disableAlarm(alarm: Alarm) {
        Timber.d("Disabling alarm ${alarm.id}")
        val alarmMgr = application.getSystemService(Context.ALARM_SERVICE) as android.app.AlarmManager
        alarmMgr.cancel(buildPendingIntentForAlarm(alarm))

    }
}
