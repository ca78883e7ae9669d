/*
 * Tells the user when an alarm has failed. The companion functions work from any Context: one
 * relaunches MainActivity in a new task with a custom action, and the other sends
 * FailedAlarmService the set_alarm_failed action. An instance built around a MainActivity checks
 * the injected AlarmHandler's didAlarmFail flag. If the flag is set, it submits a non-cancelable
 * dialog whose callback sends remove_alarm_failed to the same service.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import dk.dr.radio.MainActivity
import dk.dr.radio.R
import dk.dr.radio.core.managers.DRDialogContent
import dk.dr.radio.core.managers.DialogManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlarmHelper(private val activity: MainActivity) : KoinComponent {
    private val alarmHandler: AlarmHandler by inject()
    private val dialogManager: DialogManager by inject()

    companion object {
        fun startWithAlarmFailedDialog(context: Context) {
            val launchIntent = Intent(context, MainActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called with a Context that
            // is not an Activity, as AlarmHandler does here.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent.action = "dr.dk.radio.ACTION_SHOW_ALARM_FAILED_DIALOG"
            context.startActivity(launchIntent)
        }

        fun startAlarmFailedService(context: Context) {
            val intent = Intent(context, FailedAlarmService::class.java)
            intent.action = "set_alarm_failed"
            context.startService(intent)
        }
    }

    fun checkForAlarm() {
        if (alarmHandler.didAlarmFail) {
            // The flag is cleared before the dialog is submitted, so a second call to
            // checkForAlarm does not queue the same dialog again.
            alarmHandler.didAlarmFail = false
            handleWakeupUnableToFire()
        }
    }

    private fun handleWakeupUnableToFire() {
        dialogManager.submitDialog(
            DRDialogContent(
                bundleOf(
                    "headerStringRes" to R.string.alarm_stream_error_dialog_title,
                    "bodyStringRes" to R.string.alarm_stream_error_dialog_message,
                    "btnPositiveStringRes" to R.string.alarm_stream_error_dialog_dismiss,
                    "isCancelable" to false
                ),
                {
                    // The callback sends remove_alarm_failed, the counterpart of the
                    // set_alarm_failed action that startAlarmFailedService sends.
                    val intent = Intent(activity.baseContext, FailedAlarmService::class.java)
                    intent.action = "remove_alarm_failed"
                    activity.startService(intent)
                }
            )
        )
    }
}
