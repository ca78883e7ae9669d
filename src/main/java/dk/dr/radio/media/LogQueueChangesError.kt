/*
 * Logs a failure while listening for queue changes, with its throwable.
 */
package dk.dr.radio.media

import timber.log.Timber

private suspend fun logQueueChangesError(cause: Throwable) {
    Timber.e(cause, "Error listening for queue changes")
}
