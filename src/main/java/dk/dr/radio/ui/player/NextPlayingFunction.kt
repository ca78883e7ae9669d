package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

// Pairs the current metadata with the queued ids when the two flows are combined
suspend fun nextPlayingPair(metadata: MediaMetadata, episodes: List<String>): Pair<MediaMetadata, List<String>> =
    Pair(metadata, episodes)
