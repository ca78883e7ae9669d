/*
 * Wraps a series flow as a flow of filter states; each collect subscribes upstream anew and routes
 * every series through FilterStateCollector into the given collector.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.ui.series.model.FilterState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterStateFlow(private val unsafeTransformInlined: Flow<SeriesModel>) :
    Flow<FilterState> {
    override suspend fun collect(collector: FlowCollector<FilterState>) {
        unsafeTransformInlined
            .collect(FilterStateCollector<SeriesModel>(collector))
    }
}
