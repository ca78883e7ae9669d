/*
 * Decides what a flow collector receives for a download, switching between a live per-second
 * re-read of its state and a single emission.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import dk.dr.radio.kotlin.tickerFlow

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// While downloading, poll the download once a second; otherwise emit it once
private suspend fun FlowCollector<Download?>.collectDownloadTicker(model: DownloadActionSubViewModel, download: Download?) {
    // A null download, or one queued, completed or in any other state, falls to the single-value
    // branch.
    val flow = if (download != null && download.state == Download.STATE_DOWNLOADING) {
        val tickerFlow = tickerFlow(1.toDuration(DurationUnit.SECONDS))
        DownloadByIdFlow(tickerFlow, model, download)
    } else {
        flowOf(download)
    }
    // emitAll forwards every value into the calling collector, so for an active download this
    // suspends as long as the ticker keeps emitting.
    emitAll(flow)
}
