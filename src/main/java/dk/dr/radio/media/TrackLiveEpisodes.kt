/*
 * Watches live schedule updates and, on each change of episode slug, reports a live play start.
 * When the production number differs from the last one sent, it also sends a live update event and
 * remembers that data on the tracker. It suspends while collecting, so it returns only when the
 * flow ends or the coroutine is cancelled.
 */
package dk.dr.radio.media

import androidx.media3.common.MediaMetadata
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.learnId
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.mapLatest

internal suspend fun AudioService.trackLiveEpisodes(
    service: AudioService,
    mediaMetadata: MediaMetadata,
    audioTracker: AudioService.Tracker,
) {
    // Keeps only the episode from each update pair.
    service.enrichmentManager.liveScheduleRepoUpdater.mapLatest { (t, episodeLiveModel) ->
        episodeLiveModel
    }.distinctUntilChangedBy {
        // Consecutive updates with the same slug are dropped, so tracking fires once per episode
        // change.
        it?.slug
    }.collect {
        if (it?.slug != null) {
            service.tracker.onPlayLiveStarted(
                mediaMetadata.learnId,
                mediaMetadata.id!!,
            )

            if (audioTracker.lastTrackEventData["productionNumber"] != it.productionNumber) {
                val data = mapOf(
                    "channelSlug" to it.channel!!.slug,
                    "episodeSlug" to it.slug,
                    "productionNumber" to (it.productionNumber ?: ""),
                )

                service.tracker.trackEvent(
                    EventType.PLAY_LIVE_UPDATE,
                    data,
                )
                audioTracker.lastTrackEventData = data
            }
        }
    }
}
