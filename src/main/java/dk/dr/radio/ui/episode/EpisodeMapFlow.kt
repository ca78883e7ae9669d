package dk.dr.radio.ui.episode

import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.EpisodePageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps a flow of episode pages to a flow of their episodes.
class EpisodeMapFlow(
    private val source: Flow<EpisodePageModel>
) : Flow<EpisodeModel> {
    /**
     * Each collect call collects the source again; nothing is cached or shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<EpisodeModel>) {
        source.collect(EpisodeMapCollector(collector))
    }
}
