package dk.dr.radio.core.tracking

import dk.dr.radio.repository2.model.EpisodeLiveModel

// Pairs the current channel and episode with the playing state
internal suspend fun pairWithIsPlaying(
    it: Pair<String, EpisodeLiveModel?>,
    isPlaying: Boolean
) = it to isPlaying
