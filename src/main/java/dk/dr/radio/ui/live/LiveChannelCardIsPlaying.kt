package dk.dr.radio.ui.live

/**
 * Pairs the second value of the incoming pair with whether this card's channel is playing.
 */
internal class LiveChannelCardIsPlaying {
    /**
     * The first value of currentToLast is discarded; only the second is kept.
     */
    operator fun invoke(
        currentToLast: Pair<Boolean, Boolean>,
        isPlayingOurs: Boolean
    ) = currentToLast.second to isPlayingOurs
}
