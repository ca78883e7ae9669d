package dk.dr.radio.media

import androidx.media3.common.util.UnstableApi
import kotlinx.coroutines.delay

@OptIn(UnstableApi::class)
internal inline suspend fun castSessionResumed(listener: AudioService.CastSessionAvailabilityListener, service: AudioService) {
    // Short delay before casting is started for the resumed session.
    delay(500)
    // Starts casting, then moves the cast player out of idle. Nothing happens to playback when
    // there is no castPlayer.
    listener.onStartCasting(true)
    service.castPlayer
        ?.triggerPlaybackStateNotIdle()
}
