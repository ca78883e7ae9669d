/*
 * Turns a media3 Player's current media item into values on a producer channel. It sends the item
 * once at the start, again on each item transition, and again after some seeks. It keeps listening
 * until the channel closes.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<MediaItem?>.collectCurrentMediaItem(player: Player?){
    val listener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            trySend(mediaItem)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo, reason: Int
        ) {
            // Only a seek that lands on a nonzero position sends the item again. A seek to zero,
            // or a discontinuity for any other reason, sends nothing.
            if (newPosition.positionMs != 0L && reason == Player.DISCONTINUITY_REASON_SEEK) trySend(
                player?.currentMediaItem
            )
        }
    }
    player?.addListener(listener)
    // Sends the item that is current when the listener is added, so a collector gets a value
    // before any change. A null player yields null.
    trySend(player?.currentMediaItem)
    // Suspends until the channel closes and then removes the listener.
    awaitClose{ player?.removeListener(listener) }
}
