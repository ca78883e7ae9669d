/*
 * Logs a live schedule failure at error level, naming only its cause.
 */
package dk.dr.radio.media

import timber.log.Timber

internal fun Throwable.logLiveScheduleError() {
    Timber.e("liveScheduleRepoUpdater failed: $cause")
}
