/*
 * Forwards to the collector the view model's filtered groups flow, run through transformLatest so
 * each new emission cancels the previous transform.
 */
package dk.dr.radio.ui.series

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class SelectedGroupFlatMap(private val viewModel: SeriesScreenViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Int) =
        collector.emitAll(viewModel.selectedGroupFilter(viewModel.groups).transformLatest { selectedGroupTransform(value) })
}
