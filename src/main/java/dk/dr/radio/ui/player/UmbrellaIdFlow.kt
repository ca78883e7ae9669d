/*
 * Maps each upstream metadata item to its umbrella id, or to its series id when there is none, by
 * collecting through an UmbrellaIdCollector. It emits null when both ids are missing.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UmbrellaIdFlow(
    private val upstream: Flow<MediaMetadata>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect(UmbrellaIdCollector(collector))
    }
}
