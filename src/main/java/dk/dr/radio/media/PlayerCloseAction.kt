/*
 * Close hook for the player flow. It logs a warning, tries to send null into the scope, and then
 * detaches PlayerCallback from the browser so that no further events reach it.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class PlayerCloseAction(
    private val scope: ProducerScope<Player?>,
    private val mediaBrowser: MediaBrowser,
    private val callback: PlayerCallback
) : () -> Unit {
    override fun invoke() {
        Timber.d("\uD83D\uDEA8 \uD83D\uDEA8 \uD83D\uDEA8 Warning player close")
        scope.trySend(null)
        mediaBrowser.removeListener(callback)
    }
}
