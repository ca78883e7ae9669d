/*
 * Turns the bookmarked episodes into a stream of media-item lists, or emits one empty list when
 * bookmarks are not to be added.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.id
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal suspend fun FlowCollector<List<MediaItem>>.emitBookmarkedEpisodes(
        shouldAddBookmarks: Boolean,
        tree: BrowseTree,
        maxItems: Int,
        groupTitle: CharSequence
) {
    val flow = when {
        // Only the ordered list of ids is compared, so metadata changes that keep the same ids do
        // not rebuild the items; mapLatest cancels an unfinished conversion once a newer list
        // arrives.
        shouldAddBookmarks ->
            tree.mediaMetadataManager.bookmarkedEpisodes
                    .distinctUntilChangedBy { it.map { metadata -> metadata.id } }
                    .mapLatest {
                        // with(tree) brings BrowseTree's toMediaItems extension into scope,
                        // passing maxItems, groupTitle and a fixed group key.
                        with(tree) {
                            it.toMediaItems(
                                    maxItems,
                                    groupTitle,
                                    "__BOOKMARKED_EPISODES__"
                            )
                        }
                    }
        else ->
            flowOf(emptyList())
    }
    // emitAll suspends until the chosen flow completes, so with bookmarks on, this call lasts as
    // long as the manager's flow.
    emitAll(flow)
}
