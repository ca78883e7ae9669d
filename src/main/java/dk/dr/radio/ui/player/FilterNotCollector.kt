/*
 * Passes each value on to the downstream collector unless it is the NOTHING_PLAYING metadata
 * object itself.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import dk.dr.radio.media.AudioServiceConnection

import kotlinx.coroutines.flow.FlowCollector

class FilterNotCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val metadata = value as MediaMetadata
        // The identity check (!==) means a distinct metadata object with equal fields is still
        // forwarded.
        if (AudioServiceConnection.NOTHING_PLAYING !== metadata) {
            downstream.emit(value)
        }
    }
}
