/*
 * Turns each pair of a prior download state and a current download into an optional Action and
 * emits it downstream, exactly one output per input pair.
 */
package dk.dr.radio.ui.download

import androidx.media3.exoplayer.offline.Download
import dk.dr.radio.databinding.Action
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadActionCollector(
    private val collector: FlowCollector<Action?>,
) : FlowCollector<Pair<Int?, Download?>> {

    override suspend fun emit(
        value: Pair<Int?, Download?>,
    ) {
        val priorState = value.first
        val download = value.second
        // Offers PLAY only for the listed download states, otherwise no action
        val action = when {
            // The null check must come first so the later branches can read download.state safely.
            download == null -> null
            // Completed gets PLAY only right after downloading; a completed download with any
            // other or null prior state gets null.
            download.state == Download.STATE_COMPLETED && priorState == Download.STATE_DOWNLOADING -> Action.PLAY
            download.state == Download.STATE_QUEUED -> Action.PLAY
            // Example: downloading at 0f percent gives PLAY, at 12.5f gives null.
            download.state == Download.STATE_DOWNLOADING && download.percentDownloaded <= 0f -> Action.PLAY
            else -> null
        }
        collector.emit(action)
    }
}
