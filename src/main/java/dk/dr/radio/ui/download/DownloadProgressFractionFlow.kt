package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each (prior state, download) pair to a progress fraction from 0 to 1, emitting one value per
 * upstream item.
 */
class DownloadProgressFractionFlow(private val upstream: Flow<Pair<Int?, Download?>>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstream.collect(object : FlowCollector<Pair<Int?, Download?>> {
            override suspend fun emit(value: Pair<Int?, Download?>) {
                val (priorState, download: Download?) = value
                collector.emit(
                    when (download?.state) {
                        // No download, or one being removed, counts as not started.
                        null, Download.STATE_REMOVING -> 0f
                        Download.STATE_COMPLETED -> 1f
                        // Without a prior state an active download is still shown as not started
                        Download.STATE_DOWNLOADING, Download.STATE_QUEUED ->
                            if (priorState == null) 0f else download!!.percentDownloaded / 100
                        else -> {
                            // Failed, stopped and restarting states land here and are shown as
                            // not started.
                            0f
                        }
                    }
                )

            }
        })
    }
}
