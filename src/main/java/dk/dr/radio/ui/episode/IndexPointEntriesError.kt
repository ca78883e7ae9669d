/*
 * Handles an index point loading error by opening the actions dialog, then waiting for a retry
 * signal.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.navigateTo
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

suspend fun EpisodeViewModel2.indexPointEntriesError(throwable: Throwable): Boolean {
    navigateToActionsDialog(throwable)
    // drop(1) discards the first value retrier emits, so this suspends until a later emission
    // before returning true.
    retrier.drop(1).first()
    return true
}
