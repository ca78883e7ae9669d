/*
 * Forwards media-item lists to a collector. While items exist, every queue update from the tree's
 * metadata manager is converted; otherwise a single empty list is emitted.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal class BrowseTreeQueueFlatMapper(
    private val tree: BrowseTree
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<MediaItem>>,
        hasExistingItems: Boolean
    ) {
        collector.emitAll(
            if (hasExistingItems) {
                val queueMapper = BrowseTreeQueueMapper(tree)
                tree.mediaMetadataManager.queue
                    .mapLatest {
                        queueMapper(it)
                    }
            } else {
                flowOf(emptyList())
            }
        )
    }
}
