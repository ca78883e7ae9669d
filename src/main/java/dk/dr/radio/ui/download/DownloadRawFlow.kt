/*
 * Cold flow mapping nullable downloads to raw resource ids; every collect wraps the collector in a
 * new DownloadRawCollector.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadRawFlow(
    private val upstream: Flow<Download?>,
) : Flow<Int> {

    override suspend fun collect(
        collector: FlowCollector<Int>,
    ) {
        upstream.collect(DownloadRawCollector(collector))
    }
}
