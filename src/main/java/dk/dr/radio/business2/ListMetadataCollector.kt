/*
 * Converts each ListModel from upstream into exactly one MediaMetadata and forwards it to the
 * wrapped collector in the same order.
 */
package dk.dr.radio.business2

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector
import dk.dr.radio.repository2.model.ListModel

class ListMetadataCollector(private val collector: FlowCollector<MediaMetadata>)
    : FlowCollector<ListModel> {

    override suspend fun emit(value: ListModel) {
        collector.emit(value.toMediaMetadata())
    }
}
