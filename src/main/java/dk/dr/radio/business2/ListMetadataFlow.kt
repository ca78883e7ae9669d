/*
 * Wraps a ListModel flow so collectors receive MediaMetadata. Each collect call collects the
 * source again through a new ListMetadataCollector.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.ListModel

class ListMetadataFlow(private val flow: Flow<ListModel>) : Flow<MediaMetadata> {

    override suspend fun collect(collector: FlowCollector<MediaMetadata>) {
        flow.collect(ListMetadataCollector(collector))
    }
}
