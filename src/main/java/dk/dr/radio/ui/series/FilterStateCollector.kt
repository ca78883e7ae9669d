/*
 * Turns each series emitted upstream into a filter state: the view model's default filter state,
 * copied with only its sorting type replaced (DESC default order gives NEWEST, ASC gives OLDEST),
 * is then emitted downstream.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.series.model.FilterState
import kotlinx.coroutines.flow.FlowCollector

internal class FilterStateCollector<T>(private val unsafeFlow: FlowCollector<FilterState>) :
    FlowCollector<SeriesModel> {
    override suspend fun emit(value: SeriesModel) {
        value.let {
            SeriesScreenViewModel.DEFAULT_FILTER_STATE.copy(
                sortingType = when (it.defaultOrder) {
                    SpotModel.OrderTypeModel.DESC -> FilterState.SortingType.NEWEST
                    SpotModel.OrderTypeModel.ASC -> FilterState.SortingType.OLDEST
                }
            )
        }.let { unsafeFlow.emit(it) }
    }
}
