/*
 * Body of a playback-state producer flow: it sends one PlaybackState built from the browser's
 * current fields, registers PlaybackStateCallback for later changes, and suspends in awaitClose
 * until closing, when the listener is removed.
 */
package dk.dr.radio.media

import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.time.Duration

internal class PlaybackStateProducer(
    private val mediaBrowser: MediaBrowser
) {
    internal suspend fun ProducerScope<AudioServiceConnection.Companion.PlaybackState>.produce() {
        val callback = PlaybackStateCallback(this)
        // This seed uses the same four fields as PlaybackStateCallback, so collectors get a value
        // before any event arrives.
        this.trySend(AudioServiceConnection.Companion.PlaybackState(
                playWhenReady = mediaBrowser.playWhenReady,
                state = mediaBrowser.playbackState,
                mediaId = mediaBrowser.currentMediaItem?.mediaId,
                position = Duration.ofMillis(mediaBrowser.currentPosition)
            )
        )
        mediaBrowser.addListener(callback)
        val close = PlaybackStateCloseAction(mediaBrowser, callback)
        awaitClose(close)
    }
}
