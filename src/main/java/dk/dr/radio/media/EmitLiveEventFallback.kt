/*
 * Logs an error when a media id from a live event reaches this path, with the channel in the
 * message. It then emits an empty flow, so the collector gets no value and is not cancelled.
 */
package dk.dr.radio.media

import androidx.media3.common.Player

import dk.dr.radio.repository2.model.LiveEventModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

import timber.log.Timber

internal suspend fun <T: Any> FlowCollector<T>.emitLiveEventFallback(currentMediaId: String, player: Player, liveEvent: LiveEventModel) {
    // The parent channel is used when it is present. The channel is used only in the log message.
    val channel = liveEvent.parentChannel ?: liveEvent.channel
    Timber.e(
        NotImplementedError("the urn ->${currentMediaId}<- is not valid for metadata... please implement!"),
        "SHOULD NOT HAPPEN: should not be a liveEvent mediaId: ${currentMediaId}\n$liveEvent ${player.currentMediaItem}\nWith channel $channel"
    )
    emitAll(emptyFlow<T>())
}
