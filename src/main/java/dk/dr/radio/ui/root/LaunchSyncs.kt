/*
 * Runs four independent jobs in the receiver scope. The three sync calls log and swallow their own
 * failures, so one failing sync does not stop the others.
 */
package dk.dr.radio.ui.root

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** Starts the favorites, bookmarks and progress syncs and the token refresh side by side. */
internal fun CoroutineScope.launchSyncs(model: MainViewModel) {
    launch {
        try {
            model.usersRepository.syncFavorites()
        } catch (e: Throwable) {
            // Cancellation is rethrown so the scope can still stop these jobs, since catching
            // Throwable would otherwise absorb it.
            if (e is kotlinx.coroutines.CancellationException) throw e
            Timber.e(e, "Error fetching favorites in MainViewModel")
        }
    }
    launch {
        try {
            model.usersRepository.syncBookmarks()
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Timber.e(e, "Error fetching bookmarks in MainViewModel")
        }
    }
    launch {
        try {
            model.usersRepository.syncProgresses()
        } catch (e: Throwable) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Timber.e(e, "Error syncing episodes progress in MainViewModel")
        }
    }
    // There is no try here, so a failure goes to the scope's own handling.
    launch {
        model.loginManager.triggerTokenUpdateIfNeeded()
    }
}
