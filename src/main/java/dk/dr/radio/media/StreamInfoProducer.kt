/*
 * Publishes the browser itself as a Player snapshot whenever playing state, media item or playback
 * parameters change, or a seek completes, so the collector can read current state from it. The
 * listener is registered before the first send and removed when the channel closes.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Player>.streamInfoProducer(
    mediaBrowser: MediaBrowser,
    connection: AudioServiceConnection): Unit {

  val listener = object : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
      trySend(mediaBrowser)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int) {

      // Only seek discontinuities end a seek; other reasons leave isSeeking unchanged and send
      // nothing.
      if (reason == Player.DISCONTINUITY_REASON_SEEK) {
        connection.isSeeking = false
        trySend(mediaBrowser)
      }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, @Player.MediaItemTransitionReason reason: Int) {
      trySend(mediaBrowser)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
      trySend(mediaBrowser)
    }
  }

  mediaBrowser.addListener(listener)
  trySend(mediaBrowser)

  awaitClose { mediaBrowser.removeListener(listener) }
}
