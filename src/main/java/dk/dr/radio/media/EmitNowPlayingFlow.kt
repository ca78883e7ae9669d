/*
 * Runs NowPlayingProducer's produce inside a callbackFlow and emits every metadata value it sends
 * to this collector.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<MediaMetadata>.emitNowPlayingFlow(
    browser: MediaBrowser
) = emitAll(callbackFlow { with(NowPlayingProducer(browser)) { produce() } })
