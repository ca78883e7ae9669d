/*
 * Sends the favorite series to the collector as media items and keeps following later changes
 * while enabled. When disabled, it emits a single empty list. emitAll suspends until the inner
 * flow completes.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import dk.dr.radio.media.extension.id
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

internal suspend fun emitFavoriteSeries(
    collector: FlowCollector<List<MediaItem>>,
    enabled: Boolean,
    tree: BrowseTree,
    cap: Int,
    groupTitle: CharSequence,
) {
    val inner: Flow<List<MediaItem>> =
        if (enabled) {
            tree.mediaMetadataManager.favoriteSeries
                .distinctUntilChangedBy { items -> items.map { it.id } }
                .mapLatest { series ->
                    tree.toMediaItems(
                        metadataList = series,
                        cap = cap,
                        groupTitle = groupTitle,
                        groupUri = "__FAVORITE_SERIES__",
                    )
                }
        } else {
            flowOf(emptyList())
        }
    collector.emitAll(inner)
}
