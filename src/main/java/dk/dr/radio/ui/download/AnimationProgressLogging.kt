/*
 * Writes a Timber debug line for the download button showing the prior state number and the
 * current download's state.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import timber.log.Timber

internal suspend fun logAnimationProgress(priorStateAndDownload: Pair<Int?, Download?>) {
    val priorState =
        priorStateAndDownload.first
    val download = priorStateAndDownload.second
    // With no download, the nullable state prints as "null" rather than failing.
    val downloadText = download?.state.toString()
    Timber.d("DownloadButton - possibleDownloadAndPrior: $priorState $downloadText")
}
