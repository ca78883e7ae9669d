/*
 * Runs PlaybackStateProducer's produce inside a callbackFlow and emits every playback state it
 * sends to this collector.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<AudioServiceConnection.Companion.PlaybackState>.emitPlaybackStateFlow(
    browser: MediaBrowser
) = emitAll(callbackFlow { with(PlaybackStateProducer(browser)) { produce() } })
