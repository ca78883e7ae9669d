/*
 * Emits metadata to the receiver collector only when isNothingPlaying is false and the value
 * differs from NOTHING_PLAYING; otherwise it is dropped without emitting.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class NowPlayingFilter {
    internal suspend fun FlowCollector<MediaMetadata>.filter(
        metadataCompat: MediaMetadata,
        isNothingPlaying: Boolean
    ) {
        if (!isNothingPlaying && metadataCompat != AudioServiceConnection.NOTHING_PLAYING) {
            emit(metadataCompat)
        }
    }
}
