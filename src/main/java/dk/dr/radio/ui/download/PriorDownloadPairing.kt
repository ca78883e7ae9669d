package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

// Pairs the new download with the state of the previously emitted one
private suspend fun Pair<Int?, Download?>.pairWithPriorState(download: Download): Pair<Int?, Download> {
    // The first element is null when there was no earlier download.
    return second?.state to download
}
