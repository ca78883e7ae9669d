/*
 * Exposes a nullable series page flow as a flow of its series; each collect restarts upstream
 * collection through SeriesPageCollector, so null pages arrive as null.
 */
package dk.dr.radio.ui.series

import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SeriesPageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SeriesPageFlow(
    private val unsafeTransformInlined: Flow<SeriesPageModel?>
) : Flow<SeriesModel?> {

    override suspend fun collect(collector: FlowCollector<SeriesModel?>) {
        unsafeTransformInlined
            .collect(SeriesPageCollector<SeriesPageModel?>(collector))
    }
}
