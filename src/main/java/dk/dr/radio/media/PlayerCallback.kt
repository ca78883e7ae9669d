/*
 * Player listener that, on every event batch, sends the browser itself while it is connected and
 * null otherwise, so collectors can tell whether a connected player is available.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope

internal class PlayerCallback(
    private val mediaBrowser: MediaBrowser,
    private val scope: ProducerScope<Player?>
) : Player.Listener {
    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
        if (mediaBrowser.isConnected) {
            scope.trySend(mediaBrowser)
        } else {
            scope.trySend(null)
        }
    }
}
