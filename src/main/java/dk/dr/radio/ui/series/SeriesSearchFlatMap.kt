package dk.dr.radio.ui.series

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Switches to the search results of the series for each new query. */
internal class SeriesSearchFlatMap(
    private val viewModel: SeriesScreenViewModel
) : suspend (FlowCollector<Any?>, CharSequence) -> Unit {

    override suspend fun invoke(
        unsafeFlow: FlowCollector<Any?>,
        value: CharSequence
    ) {
        // The query is converted with toString, so any CharSequence, including a mutable one,
        // reaches the repository as a fixed String.
        viewModel.searchRepository.searchInSeries(viewModel.seriesId, value.toString())
            .let { unsafeFlow.emitAll(it) }
    }
}
