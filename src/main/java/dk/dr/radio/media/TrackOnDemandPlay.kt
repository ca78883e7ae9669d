/*
 * Reports the start of on-demand playback to the tracker, passing the metadata's learnId.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import dk.dr.radio.media.extension.learnId

internal suspend fun AudioService.trackOnDemandPlayStarted(
    service: AudioService,
    mediaMetadata: MediaMetadata,
) = service.tracker.onOnDemandPlayStarted(
    mediaMetadata.learnId
)
