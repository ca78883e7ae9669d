// Stand-in for the NPAW SDK's Media3 ExoPlayer adapter (not served by any registry): it follows
// the player and fires start/pause/stop/error to the adapter's listeners.
package com.npaw.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.npaw.analytics.video.player.PlayerAdapter

/**
 * Listens to its ExoPlayer, re-registering on setPlayer, and turns playing, pausing, the ended
 * state and errors into fireStart, firePause, fireStop and fireError.
 */
@Suppress("UNUSED_PARAMETER")
open class Media3ExoPlayerAdapter(context: Context, player: ExoPlayer?) :
    PlayerAdapter<ExoPlayer>(player), AnalyticsListener, Player.Listener {

    init {
        player?.let(::register)
    }

    override fun setPlayer(value: ExoPlayer?) {
        getPlayer()?.let {
            it.removeAnalyticsListener(this)
            it.removeListener(this)
        }
        super.setPlayer(value)
        value?.let(::register)
    }

    private fun register(player: ExoPlayer) {
        player.addAnalyticsListener(this)
        player.addListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) fireStart() else firePause()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) fireStop()
    }

    override fun onPlayerError(error: PlaybackException) = fireError()

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
}
