/*
 * Relays the nullable Player values sent by playerProducer to this collector, starting the
 * producer when collection begins.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Player?>.emitPlayerFlow(
    browser: MediaBrowser
) = emitAll(callbackFlow { playerProducer(browser) })
