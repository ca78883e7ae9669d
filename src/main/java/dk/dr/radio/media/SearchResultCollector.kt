/*
 * Adapts a collector of library results so that it accepts plain item lists, wrapping each list
 * with the stored params before passing it on.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import com.google.common.collect.ImmutableList

import kotlinx.coroutines.flow.FlowCollector

class SearchResultCollector(
    private val collector: FlowCollector<LibraryResult<ImmutableList<MediaItem>>>,
    private val params: MediaLibraryService.LibraryParams?,
) : FlowCollector<List<MediaItem>> {
    /**
     * Emits one result per incoming list, so an empty list becomes an empty item-list result.
     */
    override suspend fun emit(value: List<MediaItem>) = collector.emit(
        LibraryResult.ofItemList(value, params)
    )
}
