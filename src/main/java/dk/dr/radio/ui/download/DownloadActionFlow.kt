/*
 * Cold flow that maps upstream state and download pairs to optional Actions; each collect starts a
 * fresh upstream collection through a new DownloadActionCollector.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.databinding.Action
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.media3.exoplayer.offline.Download

internal class DownloadActionFlow(
    private val upstream: Flow<Pair<Int?, Download?>>,
) : Flow<Action?> {

    override suspend fun collect(
        collector: FlowCollector<Action?>,
    ) {
        upstream.collect(DownloadActionCollector(collector))
    }
}
