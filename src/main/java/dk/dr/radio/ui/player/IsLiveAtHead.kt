/*
 * Decides whether live playback sits within one seek-back step of the stream window's end.
 */
package dk.dr.radio.ui.player

import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.StreamWindowExtra
import java.time.Duration

/**
 * Episode ids are excluded, and a null mediaId passes. Example: a 60000 ms window at 55000 ms with
 * an increment of 10000 gives 5000 < 10000, so the result is true.
 */
private fun isLiveAtHead(
    playbackState: AudioServiceConnection.Companion.PlaybackState,
    currentTime: Duration,
    streamingExtra: StreamWindowExtra
) =
    (playbackState.mediaId?.startsWith("urn:dr:radio:episode") != true) &&
        !streamingExtra.windowSize.isZero
        && streamingExtra.windowSize.toMillis() -
        currentTime.toMillis() < streamingExtra.seekBackIncrement
