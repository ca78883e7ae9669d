/*
 * Treats the player as connecting when the cast state equals 3 or playback is buffering.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState
import dk.dr.radio.player.headset.ConnectionState

internal suspend fun ConnectionState.isPlayerConnecting(playbackState: PlaybackState): Boolean =
    this.chromeCastState == 3 || playbackState.isBuffering
