/*
 * Maps each series page to the series it holds, emitting null downstream when the page itself is
 * null.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SeriesPageModel
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageCollector<T> (
    private val unsafeFlow: FlowCollector<SeriesModel?>
) : FlowCollector<SeriesPageModel?> {
    override suspend fun emit(value: SeriesPageModel?) {
        unsafeFlow.emit(value?.series)
    }
}
