/*
 * Relays the browser, re-sent by streamInfoProducer on playback changes, to this collector; the
 * connection lets the producer clear its seeking flag.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Player>.emitStreamInfoFlow(
    browser: MediaBrowser,
    connection: AudioServiceConnection
) = emitAll(callbackFlow { streamInfoProducer(browser, connection) })
