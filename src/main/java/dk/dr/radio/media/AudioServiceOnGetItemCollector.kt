/*
 * Wraps each emitted value as a single-item LibraryResult for the downstream collector.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import kotlinx.coroutines.flow.FlowCollector

class AudioServiceOnGetItemCollector<T>(
    private val collector: FlowCollector<LibraryResult<MediaItem>>,
) : FlowCollector<T> {
    /**
     * A value that is not a MediaItem throws ClassCastException here.
     */
    override suspend fun emit(
        value: T
    ) = collector.emit(LibraryResult.ofItem(value as MediaItem, null))
}
