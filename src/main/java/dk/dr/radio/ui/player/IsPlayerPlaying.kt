/*
 * Reports playing status straight from the playback state's isPlaying flag.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState

internal suspend fun PlaybackState.isPlayerPlaying(): Boolean = this.isPlaying
