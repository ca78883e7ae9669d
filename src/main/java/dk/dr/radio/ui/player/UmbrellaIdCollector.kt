package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata

import dk.dr.radio.media.extension.seriesId
import dk.dr.radio.media.extension.umbrellaId

import kotlinx.coroutines.flow.FlowCollector

/**
 * @param downstream collects the umbrellaId, or the series id when there is none
 */
class UmbrellaIdCollector<T>(
    private val downstream: FlowCollector<String?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException for anything but MediaMetadata; the series id is read only
        // when the umbrella id is null.
        val metadata = value as MediaMetadata
        downstream.emit(metadata.umbrellaId ?: metadata.seriesId)
    }
}
