/*
 * Converts each upstream item into MediaMetadata tagged with the given list id and title; the
 * mapping runs again each time the flow is collected.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import dk.dr.radio.business2.model.LiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class MediaMetadataFlow(
    private val upstream: Flow<Any>,
    private val listId: String,
    private val listTitle: CharSequence?
) : Flow<MediaMetadata> {
    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        // Every item must be a LiveChannel; any other type fails the cast and ends collection with
        // a ClassCastException.
        upstream.map { item ->
            (item as LiveChannel).toMediaMetadata(listId, listTitle)
        }.collect(collector)
    }
}
