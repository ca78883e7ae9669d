/*
 * Maps each playback state to its isPlaying flag, so collectors only see whether playback is
 * running.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.AudioServiceConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<AudioServiceConnection.Companion.PlaybackState>.playingQueueItemFlow(): Flow<Boolean> = this
  .map { state ->
    state.isPlaying
  }
