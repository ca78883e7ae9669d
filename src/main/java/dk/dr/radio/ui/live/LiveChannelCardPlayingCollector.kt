package dk.dr.radio.ui.live

import dk.dr.radio.media.AudioServiceConnection
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether playback is running and the playing media is this card's live channel.
 */
class LiveChannelCardPlayingCollector(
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
