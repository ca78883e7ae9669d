/*
 * Wraps a metadata flow so that each list it emits passes through BrowseTreeSearchCollector, which
 * hands playable media items to the caller's collector.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BrowseTreeSearchFlow(
    private val source: Flow<List<MediaMetadata>>,
    private val tree: BrowseTree,
) : Flow<List<MediaItem>> {

    override suspend fun collect(collector: FlowCollector<List<MediaItem>>) {
        source.collect(BrowseTreeSearchCollector(collector, tree))
    }
}
