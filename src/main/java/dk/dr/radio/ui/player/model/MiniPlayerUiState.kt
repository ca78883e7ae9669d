/*
 * Immutable snapshot of what the mini player displays: text, an image id with drawable or URI
 * fallbacks, progress, status flags, connection state and video state.
 */
package dk.dr.radio.ui.player.model

import android.net.Uri
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource

data class MiniPlayerUiState(
    val title: TextResource?,
    val subtitle: String?,
    val isSubtitleSong: Boolean,
    val contentDescription: TextResource?,
    val imageId: String?,
    val fallbackImageRes: DrawableResource?,
    val fallbackImageUri: Uri?,
    val progressFraction: Float,
    val isPlayerConnecting: Boolean,
    val isOnDemand: Boolean,
    val connectionState: ConnectionState,
    val videoState: VideoUiState
) {
    companion object {
        /**
         * Blank starting value: every nullable field is null, every flag false and progress 0f,
         * with a default ConnectionState and VideoUiState.EMPTY.
         */
        val EMPTY = MiniPlayerUiState(null, null, false, null, null, null, null, 0f, false, false, ConnectionState(), VideoUiState.EMPTY)
    }
}
