package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import dk.dr.radio.media.extension.mediaItemNow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the current [MediaItem] of [player] as a callback flow.
 */
internal suspend fun FlowCollector<MediaItem?>.emitCurrentMediaItemFlow(player: Player) {
	// emitAll keeps this collector suspended until the callback flow completes or is cancelled.
	emitAll(player.mediaItemNow)
}
