package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

// Playback metadata, passed on only while the queue is not visible
internal fun Flow<MediaMetadata>.filteredPlaybackInfo(sheetStateFlow: StateFlow<Boolean>): Flow<MediaMetadata> = this
  .filter { playbackMetadata ->
    // Only listen to the metadata when the queue is not visible
    !sheetStateFlow.value
  }
