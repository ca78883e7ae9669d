/*
 * Wraps a flow of media-item lists so that collecting it skips empty lists; each collect call
 * wraps its collector in a new NonEmptyFilterCollector.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyFilterFlow(
        private val source: Flow<List<MediaItem>>
) : Flow<List<MediaItem>> {

    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        source.collect(NonEmptyFilterCollector(collector))
    }
}
