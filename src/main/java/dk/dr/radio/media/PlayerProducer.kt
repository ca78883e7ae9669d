/*
 * Sends the browser as the Player while it is connected, or null otherwise, then leaves later
 * updates to PlayerCallback and cleanup to PlayerCloseAction once the channel closes.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Player?>.playerProducer(mediaBrowser: MediaBrowser): Unit {

  val playerCallback = PlayerCallback(mediaBrowser, this)
  when (mediaBrowser.isConnected) {
    true -> trySend(mediaBrowser)
    else -> trySend(null)
  }
  mediaBrowser.addListener(playerCallback)

  awaitClose(PlayerCloseAction(this, mediaBrowser, playerCallback))
}
