/*
 * Completes a suspended wait with true once the browser reaches STATE_READY. The listener removes
 * itself before resuming, so later state changes cannot resume the continuation again.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PrepareIfNeededListener internal constructor(
    private val player: MediaBrowser,
    private val continuation: CancellableContinuation<Boolean>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) {
            player.removeListener(this)
            continuation.resume(true)
        }
    }
}
