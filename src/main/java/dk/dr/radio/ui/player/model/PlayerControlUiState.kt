/*
 * Immutable state for the player controls, bundling track and channel text, an image id with
 * fallbacks, nested player and scrub bar state, and connection, expansion and casting flags.
 */
package dk.dr.radio.ui.player.model

import android.net.Uri
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.resource.DrawableResource

/**
 * There are no defaults, so callers must set every field.
 */
data class PlayerControlUiState(
    val title: String?,
    val supertitle: String?,
    val subtitle: String?,
    val isSubtitleSong: Boolean,
    val hasSeries: Boolean,
    val imageId: String?,
    val fallbackImageRes: DrawableResource?,
    val fallbackImageUri: Uri?,
    val channelImageId: String?,
    val channelName: String?,
    val districtName: String?,
    val playerState: PlayerState,
    val scrubBarState: ScrubBarState,
    val connectionState: ConnectionState,
    val showExpandedPlayer: Boolean,
    val isCasting: Boolean,
)
