/*
 * Turns the browser's player error into a flow: the current error is sent first, then each change
 * the listener reports, each mapped through SessionEvent.fromException. The listener is removed
 * when the collector stops.
 */
package dk.dr.radio.media

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<SessionEvent.PlayerErrorEvent?>.emitErrorFlow(
    browser: MediaBrowser,
) = emitAll(callbackFlow { errorProducer(browser) })

private suspend fun ProducerScope<SessionEvent.PlayerErrorEvent?>.errorProducer(browser: MediaBrowser) {
    val listener = object : Player.Listener {
        override fun onPlayerErrorChanged(error: PlaybackException?) {
            trySend(SessionEvent.fromException(error))
        }
    }
    // Sending the current error first gives a new collector a value even if the error never
    // changes.
    trySend(SessionEvent.fromException(browser.playerError))
    browser.addListener(listener)
    awaitClose { browser.removeListener(listener) }
}
