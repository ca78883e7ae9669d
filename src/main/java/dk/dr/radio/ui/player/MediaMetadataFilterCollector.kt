/*
 * Wraps a FlowCollector so that values without an id are dropped instead of being emitted
 * downstream.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import dk.dr.radio.media.extension.id

import kotlinx.coroutines.flow.FlowCollector

// Passes on only metadata that carries an id
internal class MediaMetadataFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be MediaMetadata at runtime, or this cast throws.
        if ((value as MediaMetadata).id != null) {
            collector.emit(value)
        }
    }

}
