/*
 * Collecting this flow collects the upstream through a fresh PlayedEpisodesCollector, so every
 * upstream list arrives downstream as filtered episode models.
 */
package dk.dr.radio.repository2

import dk.dr.radio.persistence2.model.pojo.SpotWithMore
import dk.dr.radio.repository2.model.EpisodeModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayedEpisodesFlow(
    private val upstream: Flow<List<SpotWithMore>>,
) : Flow<List<EpisodeModel>> {
    override suspend fun collect(collector: FlowCollector<List<EpisodeModel>>) {
        upstream.collect(PlayedEpisodesCollector(collector))
    }
}
