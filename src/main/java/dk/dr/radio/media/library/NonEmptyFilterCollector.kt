/*
 * Forwards lists of media items to the downstream collector but drops empty ones, so a source that
 * only yields empty lists produces nothing downstream.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import dk.dr.radio.extension.isNotEmpty
import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyFilterCollector(
        private val downstream: FlowCollector<List<MediaItem>>
) : FlowCollector<List<MediaItem>> {

    override suspend fun emit(value: List<MediaItem>) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
