/*
 * Maps each nullable download to a raw resource id and emits it, with exactly one id per upstream
 * value.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download
import dk.dr.radio.R
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadRawCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<Download?> {

    override suspend fun emit(
        value: Download?,
    ) {
        // Maps the download state to the raw resource shown for it
        val resource = when {
            // Null is tested first so later branches can read value.state; null and removing both
            // show download_01.
            value == null || value.state == Download.STATE_REMOVING -> R.raw.download_01
            value.state == Download.STATE_COMPLETED -> R.raw.download_03
            // Downloading with no progress shares download_01 with queued; above 0f, for example
            // 40f, it falls through to download_02.
            value.state == Download.STATE_DOWNLOADING
                && value.percentDownloaded <= 0f -> R.raw.download_01
            value.state == Download.STATE_QUEUED -> R.raw.download_01
            else -> R.raw.download_02
        }
        collector.emit(resource)
    }
}
