/*
 * Forwards Timber logs at warning level or above to Firebase Crashlytics as a log line, a priority
 * key and a recorded exception.
 */
package dk.dr.radio

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * A tree which logs important information for crash reporting.
 */
class CrashReportingTree() : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        if (priority < Log.WARN) {
            return
        }

        with(FirebaseCrashlytics.getInstance()) {
            log(message)
            setCustomKey("priority", priorityMessage(priority))
            // When no throwable is given, a placeholder exception is recorded, so every forwarded
            // message still produces a report.
            recordException(throwable ?: Exception("dummy"))
        }
    }

    private fun priorityMessage(priority: Int) = when (priority) {
        Log.WARN -> "WARNING"
        Log.ERROR -> "ERROR"
        Log.ASSERT -> "WTF"
        else -> "UNKNOWN"
    }
}
