package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import timber.log.Timber

internal suspend fun logAnimationProgress(animationProgressAndDownloadPair: Pair<Int?, Download?>) {
    val animationProgress =
        animationProgressAndDownloadPair.first
    val download = animationProgressAndDownloadPair.second
    // A missing download logs as the text null, since toString on null returns it.
    val downloadText = download?.state.toString()
    Timber.d("DownloadButton - possibleDownloadAndPrior: $animationProgress $downloadText")
}
