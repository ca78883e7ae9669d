/*
 * Flow of library results built over a flow of item lists, where collecting it collects the source
 * through SearchResultCollector to wrap each list.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import com.google.common.collect.ImmutableList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchResultFlow(
    private val flow: Flow<List<MediaItem>>,
    private val params: MediaLibraryService.LibraryParams?,
) : Flow<LibraryResult<ImmutableList<MediaItem>>> {
    override suspend fun collect(collector: FlowCollector<LibraryResult<ImmutableList<MediaItem>>>) {
        // Nothing runs until this flow is collected, and each collection collects the source flow
        // again.
        flow.collect(SearchResultCollector(collector, params))
    }
}
