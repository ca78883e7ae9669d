/*
 * Cold flow that reduces episodes to their ids; each collect starts a new upstream collection
 * through an EpisodeIdCollector.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EpisodeIdFlow(
    private val upstream: Flow<EpisodeModel>,
) : Flow<String> {

    override suspend fun collect(
        collector: FlowCollector<String>,
    ) {
        upstream.collect(EpisodeIdCollector(collector))
    }
}
