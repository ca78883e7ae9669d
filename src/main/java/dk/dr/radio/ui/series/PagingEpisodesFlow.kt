/*
 * Exposes a source flow of episode-item paging data as a flow of EpisodeCell paging data by
 * collecting the source through PagingEpisodesCollector.
 */
package dk.dr.radio.ui.series

import androidx.paging.PagingData
import dk.dr.radio.ui.page.model.EpisodeCell
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Flow-klasse der mapper
// Flow<PagingData<PageModel.EpisodeItem>> til Flow<PagingData<EpisodeCell>>.
// Pairet med [PagingEpisodesCollector].
class PagingEpisodesFlow(
    private val source: Flow<PagingData<PageModel.EpisodeItem>>,
    private val viewModel: SeriesScreenViewModel,
) : Flow<PagingData<EpisodeCell>> {
    override suspend fun collect(collector: FlowCollector<PagingData<EpisodeCell>>) {
        // Each collector of this flow triggers its own collection of the source, with a new
        // PagingEpisodesCollector bound to the same view model.
        source.collect(PagingEpisodesCollector<Any?>(collector, viewModel))
    }
}
