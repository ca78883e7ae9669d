/*
 * Body of a now-playing producer flow: it sends the browser's current metadata once, registers
 * NowPlayingCallback for later changes, then suspends until the channel closes, when
 * NowPlayingCloseAction removes the listener.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaBrowser
import dk.dr.radio.media.extension.id
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class NowPlayingProducer(
    private val mediaBrowser: MediaBrowser
) {
    internal suspend fun ProducerScope<MediaMetadata>.produce() {
        val callback = NowPlayingCallback(mediaBrowser, this)
        // Metadata without an id counts as nothing playing
        this.trySend(
            mediaBrowser.mediaMetadata.takeIf { it.id != null } ?: AudioServiceConnection.NOTHING_PLAYING
        )
        // Because the seed is sent before the listener is added, collectors get a first value even
        // if no event arrives.
        mediaBrowser.addListener(callback)
        val close = NowPlayingCloseAction(mediaBrowser, callback)
        awaitClose(close)
    }
}
