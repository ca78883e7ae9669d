/*
 * Sends Youbora log messages to Timber after mapping each Youbora level to an Android log
 * priority.
 */
package dk.dr.radio.core.tracking

import android.util.Log
import com.npaw.youbora.lib6.YouboraLog
import timber.log.Timber

class DRYouboraLogger : YouboraLog.YouboraLogger {

    // Map from Youbora log level to Timber log level
    override fun logYouboraMessage(message: String, logLevel: YouboraLog.Level) {
        val timberLevel = when (logLevel) {
            YouboraLog.Level.VERBOSE -> Log.VERBOSE
            YouboraLog.Level.DEBUG -> Log.DEBUG
            // Android has no notice priority, so notices are logged as info.
            YouboraLog.Level.NOTICE -> Log.INFO
            YouboraLog.Level.WARNING -> Log.WARN
            YouboraLog.Level.ERROR -> Log.ERROR
            // -1 lies below every Android priority, so the check below drops silent messages.
            YouboraLog.Level.SILENT -> -1
        }

        if (timberLevel >= 0) {
            Timber.log(timberLevel, message)
        }
    }
}
