/*
 * Builds the follow-up flow for a series page by asking the series repository for umbrella
 * children and relaying every value that flow emits into the downstream collector.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SeriesPageModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Switches to the umbrella children of each new series page, passing the already loaded child ids. */
internal class SeriesChildrenFlatMap(
    private val viewModel: SeriesScreenViewModel
) : suspend (FlowCollector<Any?>, SeriesPageModel) -> Unit {

    override suspend fun invoke(
        unsafeFlow: FlowCollector<Any?>,
        seriesPage: SeriesPageModel
    ) {
        // A page with no loaded children passes an empty id list, alongside the series id, total
        // child count and the page's next value.
        viewModel.seriesRepository.getUmbrellaChildren(
            seriesPage.series.id,
            seriesPage.totalSeriesChildren,
            seriesPage.seriesChildren?.map(SeriesModel::id) ?: emptyList(),
            seriesPage.next
        )
            .let { unsafeFlow.emitAll(it) }
    }
}
