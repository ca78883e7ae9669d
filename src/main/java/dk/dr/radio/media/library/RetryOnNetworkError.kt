/*
 * Decides whether a failed browse flow is retried, in the shape of a retryWhen predicate. A
 * RepositoryException caused by NoInternetException or IOException waits an exponential backoff
 * and returns true; any other error, including one that is not a RepositoryException, returns
 * false at once.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.repository2.RepositoryException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

suspend fun FlowCollector<List<MediaItem>>.retryOnNetworkError(e: Throwable, attempt: Long): Boolean {
    (e as? RepositoryException)?.cause.let { cause ->
        when (cause) {
            is NoInternetException,
            is IOException -> {
                // The delay uses the next attempt number, so a first failure reported as attempt 0
                // waits the backoff for 1.
                val attempt = attempt + 1
                delay(BrowseTree.toExponentialBackoffDelay(attempt))
                return true // retry
            }
            else -> return false // no retry
        }
    }
}
