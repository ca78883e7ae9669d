/*
 * Starts playback of an alarm's channel through the injected audio service connection. If anything
 * fails, it logs the error and calls AlarmHelper's companion functions, which start the
 * failed-alarm service and relaunch MainActivity.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.content.Context
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.media.AudioServiceConnection
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class AlarmHandler : KoinComponent {

    private val audioServiceConnection: AudioServiceConnection by inject()

    /**
     * AlarmHelper.checkForAlarm reads and clears this flag. triggerAlarm itself never sets it.
     */
    var didAlarmFail = false

    suspend fun triggerAlarm(context: Context, alarmChannel: Alarm) {
        try {
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this,
                "triggerAlarm",
                "channel: ${alarmChannel.channel}"
            )
            val channelId = alarmChannel.channel?.channelId
            // A null channel or channelId skips playback silently and does not reach the failure
            // path.
            if (channelId != null) {
                audioServiceConnection.transportControls.playFromMediaIdSuspend(channelId)
            }
        } catch (t: Throwable) {
            // Cancellation is rethrown so a cancelled coroutine stays cancelled instead of being
            // reported as a failed alarm.
            if (t is CancellationException) throw t
            Timber.e(t, "Unable to load channel list for selecting alarm channel")
            AlarmHelper.startAlarmFailedService(context)
            AlarmHelper.startWithAlarmFailedDialog(context)
        }
    }
}
