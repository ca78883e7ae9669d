/*
 * Player listener that captures playWhenReady, playback state, current media id and position as a
 * PlaybackState. It sends this to the producer scope whenever an event batch contains any of five
 * playback-related events.
 */
package dk.dr.radio.media

import androidx.media3.common.Player
import kotlinx.coroutines.channels.ProducerScope
import java.time.Duration

internal class PlaybackStateCallback(
    private val scope: ProducerScope<AudioServiceConnection.Companion.PlaybackState>
) : Player.Listener {
    override fun onEvents(
        player: Player,
        events: Player.Events
    ) {
        // onEvents runs once per batch, so several matching events together produce one snapshot;
        // a batch with none of these events sends nothing.
        if (events.containsAny(
                Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_PLAYBACK_STATE_CHANGED,
                Player.EVENT_MEDIA_ITEM_TRANSITION,
                Player.EVENT_IS_LOADING_CHANGED,
                Player.EVENT_IS_PLAYING_CHANGED
            )
        ) {
            scope.trySend(
                AudioServiceConnection.Companion.PlaybackState(
                    playWhenReady = player.playWhenReady,
                    state = player.playbackState,
                    mediaId = player.currentMediaItem?.mediaId,
                    position = Duration.ofMillis(player.currentPosition)
                )
            )
        }
    }
}
