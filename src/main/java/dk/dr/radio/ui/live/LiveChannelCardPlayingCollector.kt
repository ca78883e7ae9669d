package dk.dr.radio.ui.live

import dk.dr.radio.media.AudioServiceConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether playback is running and the playing media is this card's live channel.
 */
class LiveChannelCardIsPlayingCollector(
    private val downstream: FlowCollector<Boolean>,
    private val card: LiveRadioViewModel.LiveChannelCard
) : FlowCollector<AudioServiceConnection.Companion.PlaybackState> {
    /**
     * One Boolean per playback state, repeats included; a different mediaId gives false even while
     * playing.
     */
    override suspend fun emit(value: AudioServiceConnection.Companion.PlaybackState) {
        downstream.emit(
            value.isPlaying && value.mediaId == card.liveChannel.channelId
        )
    }

}

class LiveChannelCardPlayingCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<Boolean?>) : kotlinx.coroutines.flow.FlowCollector<kotlin.Pair<Any?,Boolean?>?> {

    // Emits the second value of each pair, or null when there is no pair
    suspend override fun emit(value: kotlin.Pair<Any?,Boolean?>?) {
        // Every upstream value, null included, produces exactly one downstream emission.
        return collector.emit(value?.second)
    }
}
