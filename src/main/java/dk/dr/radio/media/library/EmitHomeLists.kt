/*
 * Turns the child lists of a home-screen header into one flat stream of MediaItems and emits it to
 * the collector. Each ListModel child is loaded as a flow of media metadata through
 * mediaMetadataManager and then mapped to items. All those flows are combined into one list, in
 * the order of the header's items.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

suspend fun BrowseTree.emitHomeLists(
    collector: FlowCollector<List<MediaItem>>,
    headerListModel: ListModel?
) {
    // A null header, or a header with no ListModel children, gives no flows. Children that are not
    // ListModel are dropped.
    val lists: List<Flow<List<MediaItem>>> = headerListModel
        ?.items
        ?.filterIsInstance<ListModel>()
        ?.map { headerListModel ->
            val flow = mediaMetadataManager.listToMediaMetadataList(headerListModel)
            // Shortcut lists are not capped; all other lists show at most 3 items.
            val mediaMetadataItemFlags =
                if (headerListModel.listType == SpotModel.ListTypeModel.SHORTCUTS) -1 else 3
            val subtitleType: SubtitleType =
                if (headerListModel.listType == SpotModel.ListTypeModel.SHORTCUTS)
                    SubtitleType.SHORTCUT_ITEM
                else
                    SubtitleType.DEFAULT_ITEM
            // mapLatest cancels an unfinished conversion when newer metadata arrives.
            flow.mapLatest { mediaMetadatas ->
                toMediaItems(
                    mediaMetadatas = mediaMetadatas,
                    allowedItemStates = mediaMetadataItemFlags,
                    subtitleType = subtitleType
                )
            }
        } ?: emptyList()
    // combine over no flows would never emit, so a single empty list is emitted instead.
    val shelves: Flow<List<MediaItem>> = if (lists.isEmpty()) {
        flowOf(emptyList())
    } else {
        // Emits only after every list has emitted at least once. After that it emits again
        // whenever any list changes.
        combine(lists) {
            it.filterNotNull()
                .flatten()
        }
    }

    collector.emitAll(shelves)
}
