/*
 * Finds the fired alarm in the saved preferences and updates its schedule first: repeating alarms
 * are set again and one-time alarms are saved as disabled. It then starts playback in a coroutine,
 * keeping the broadcast alive with goAsync until playback has been triggered.
 */
package dk.dr.radio.ui.mycontent.alarms.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dk.dr.radio.business2.AlarmManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.ui.mycontent.alarms.AlarmHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Fired by the scheduled wake-up alarm (extra "id"): plays the alarm's channel and sets a repeating
 * alarm for its next day; a one-time alarm is switched off.
 */
class AlarmReceiver : BroadcastReceiver(), KoinComponent {

    private val prefs: DRPrefs by inject()
    private val alarmHandler: AlarmHandler by inject()
    private val alarmManager: AlarmManager by inject()
    private val scope: CoroutineScope by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the extra gives -1. An id with no saved alarm ends the receiver with
        // no effect.
        val id = intent.getLongExtra("id", -1L)
        val alarm = prefs.savedAlarms.alarms.find { it.id == id } ?: return
        Timber.d("Alarm $id fired")

        // The schedule is updated before playback, so it is set even if triggering the alarm
        // fails.
        if (alarm.isRepeating) {
            alarmManager.enableAlarm(alarm)
        } else {
            alarm.enabled = false
            alarmManager.updateExistingAlarm(alarm)
        }

        // goAsync keeps the broadcast alive after onReceive returns. The finish in finally
        // releases it even when triggerAlarm throws.
        val pendingResult = goAsync()
        scope.launch {
            try {
                alarmHandler.triggerAlarm(context.applicationContext, alarm)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
