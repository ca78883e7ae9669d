/*
 * A cold flow that, on each collection, collects the upstream ticker and turns every tick into a
 * fresh lookup of the same download id.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download

import kotlin.time.Duration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadByIdFlow(
    private val upstream: Flow<Duration>,
    private val model: DownloadActionSubViewModel,
    private val download: Download,
) : Flow<Download?> {
    override suspend fun collect(collector: FlowCollector<Download?>) {
        // The tick's duration value is ignored; only its timing matters.
        upstream.collect(DownloadByIdCollector(collector, model, download))
    }
}
