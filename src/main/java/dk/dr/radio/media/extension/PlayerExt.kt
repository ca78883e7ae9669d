/*
 * Adapts a Media3 Player to Kotlin iteration and coroutine Flows. The iterator walks the playlist
 * by index, and items wraps it in a Sequence that starts a fresh iterator per traversal. Each Flow
 * adds a Player.Listener when collected, sends a starting value first, and removes the listener
 * when collection ends.
 */
package dk.dr.radio.media.extension

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

operator fun Player.iterator() = object : MutableIterator<MediaItem> {

    private var index = 0

    override fun hasNext() = index < mediaItemCount

    override fun next() = getMediaItemAt(index++)

    override fun remove() {
        // Decrementing first removes the item next just returned, so the following item, shifted
        // into its slot, comes next: after reading index 0, index is 1, and remove deletes 0 and
        // resets it to 0.
        removeMediaItem(--index)
    }
}

val Player.items: Sequence<MediaItem>
    get() = Sequence { iterator() }

val Player.mediaItemNow: Flow<MediaItem?>
    get() = callbackFlow {
        val listener = object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                trySend(mediaItem)
            }
        }
        // Collectors get the current item at once, before any transition.
        trySend(currentMediaItem)
        addListener(listener)
        awaitClose { removeListener(listener) }
    }

fun Player.isPlayingNow(): Flow<Boolean> = callbackFlow {
    val listener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            trySend(isPlaying)
        }
    }
    trySend(isPlaying)
    addListener(listener)
    awaitClose { removeListener(listener) }
}.distinctUntilChanged()

val Player.onPositionDiscontinuity: Flow<Player.PositionInfo?>
    get() = callbackFlow {
        val listener = object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                trySend(newPosition)
            }
        }
        // Null marks that no discontinuity has happened yet.
        trySend(null)
        addListener(listener)
        awaitClose { removeListener(listener) }
    }.distinctUntilChanged()

/**
 * True only when a video track group exists and video is not a disabled track type.
 */
fun Player.isVideoTrackEnabled(): Boolean {
    val currentTrackGroup = currentTracks.groups
    return currentTrackGroup.any { group -> group.type == C.TRACK_TYPE_VIDEO } &&
            !trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_VIDEO)
}
