/*
 * Counts both buffering and ready states as ready; any other state gives false.
 */
package dk.dr.radio.ui.player

import androidx.media3.common.Player
import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState

internal suspend fun PlaybackState.isPlayerReady(): Boolean = state in listOf(Player.STATE_BUFFERING, Player.STATE_READY)
