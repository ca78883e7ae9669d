/*
 * Keeps the saved alarm list in DRPrefs and mirrors it into AlarmManager. Save, update and delete
 * each read the list from prefs, change it and write it back, then schedule or cancel the system
 * alarm. Scheduling and cancelling both build the same broadcast PendingIntent to AlarmReceiver,
 * keyed by the alarm id, so a cancel matches the earlier schedule.
 */
package dk.dr.radio.ui.mycontent.alarms.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.AlarmManagerCompat

import dk.dr.radio.MainActivity
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.io.tracking.TrackerSignal
import dk.dr.radio.ui.mycontent.alarms.Alarm

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

object AlarmService : KoinComponent {

    private val prefs by inject<DRPrefs>()

    /**
     * The id comes from the clock before the alarm is stored, because buildPendingIntentForAlarm
     * reads it with !! as the request code.
     */
    fun saveNewAlarm(context: Context, newAlarm: Alarm) {
        val alarms = prefs.savedAlarms
        // We always have to give the new alarm an ID
        newAlarm.id = System.currentTimeMillis()
        // Save the persistence
        alarms.alarms.add(newAlarm)
        prefs.savedAlarms = (alarms)
        // Now: schedule it
        enableAlarm(context, newAlarm)
    }


    fun updateExistingAlarm(context: Context, existingAlarm: Alarm) {
        // Update persistence
        val alarms = prefs.savedAlarms
        // Remove then add leaves one entry for this alarm, matched by Alarm's equals, now at the
        // end of the list.
        alarms.alarms.remove(existingAlarm)
        alarms.alarms.add(existingAlarm)
        prefs.savedAlarms = (alarms)
        // If it was enabled, then we need to cancel and reschedule it
        if (existingAlarm.enabled) {
            // Cancelling before scheduling again clears the alarm set for the old time; both calls
            // build a PendingIntent with the same request code.
            disableAlarm(context, existingAlarm)
            enableAlarm(context, existingAlarm)
        } else {
            // If it was disabled, no need to do more
            disableAlarm(context, existingAlarm)
        }
    }


    fun deleteAlarm(context: Context, alarm: Alarm) {
        // Update persistence
        val alarms = prefs.savedAlarms
        Timber.d("Saved Alarms: $alarms")
        // The system alarm is cancelled before the alarm leaves the saved list; cancelling one
        // that was never scheduled does nothing.
        disableAlarm(context, alarm)
        alarms.alarms.remove(alarm)
        prefs.savedAlarms = alarms
        Timber.d("Saved Alarms: ${prefs.savedAlarms}")
    }

    /**
     * The request code is the alarm id narrowed to Int, and the extras give AlarmReceiver the name
     * and id.
     */
    private fun buildPendingIntentForAlarm(context: Context?, alarm: Alarm): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("name", alarm.name)
        intent.putExtra("id", alarm.id)
        // Lets the broadcast reach the app even while it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        return PendingIntent.getBroadcast(context, alarm.id!!.toInt(), intent, 0)
    }

    internal fun enableAlarm(context: Context?, alarm: Alarm) {
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmPendingIntent: PendingIntent = buildPendingIntentForAlarm(context, alarm)

        // Find the alarm time in milliseconds from 1970
        val alarmTime = alarm.getNextAlarmTime()
        Timber.d("Scheduling alarm ${alarm.id} for $alarmTime")
        // Inner action intent
        val showIntent = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            0)
        // Schedules an exact, user-visible alarm at alarmTime's epoch milliseconds that fires
        // alarmPendingIntent.
        AlarmManagerCompat.setAlarmClock(alarmManager, alarmTime.time,
            showIntent, alarmPendingIntent)

        // Records the action with the channel id, or an empty id when the alarm has no channel.
        TrackerSignal.trackAction("Alarm-clock", "Set-alarm-clock", alarm.channel?.channelId.orEmpty())
    }

    fun disableAlarm(context: Context?, alarm: Alarm) {
        Timber.d("Disabling alarm ${alarm.id}")
        val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmPendingIntent: PendingIntent = buildPendingIntentForAlarm(context, alarm)
        alarmManager.cancel(alarmPendingIntent)
    }

}
