/*
 * Builds a cast live-info listener that forwards each live window update (window start, current
 * position and window end, in milliseconds) to the service's media session as a session event.
 */
package dk.dr.radio.media

import androidx.media3.cast.CastLiveInfoListener
import androidx.media3.common.util.UnstableApi
import dk.dr.radio.media.extension.sendSessionEvent

/**
 * Updates are dropped while the service's media session is null.
 */
@UnstableApi
internal inline fun castPlayerPublishPlaybackPosition(service: AudioService): CastLiveInfoListener =
    CastLiveInfoListener { windowStartTimeMs: Long, liveWindowPositionMs: Long, windowEndMs: Long ->
        service.mediaSession?.sendSessionEvent(
            SessionEvent.LiveWindowInfo(
                windowStartMs = windowStartTimeMs,
                windowNowMs = liveWindowPositionMs,
                windowEndMs = windowEndMs,
            ),
        )
    }
