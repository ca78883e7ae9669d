/*
 * Tracks whether an alarm failed to be set by flipping the shared alarmHandler.didAlarmFail flag.
 * A "set_alarm_failed" intent sets the flag to true. A "remove_alarm_failed" intent removes the
 * foreground notification and stops the service, and onDestroy then clears the flag.
 * START_NOT_STICKY means the system does not recreate the service after killing it.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import timber.log.Timber

class FailedAlarmService : Service(), KoinComponent {

    private val alarmHandler: AlarmHandler by inject()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when {
            intent?.action == "remove_alarm_failed" -> {
                Timber.d( "onStartCommand stopping service")
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
            intent?.action == "set_alarm_failed" -> {
                Timber.d( "onStartCommand starting the service")
                // The service stays running, so the flag stays true until a remove intent stops
                // it.
                alarmHandler.didAlarmFail = true
            }
        }
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        alarmHandler.didAlarmFail = false
    }

    companion object
}
