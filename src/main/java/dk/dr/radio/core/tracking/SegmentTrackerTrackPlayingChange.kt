/*
 * Decides which stream events to send for the live episode each time the channel, episode or
 * playing state changes. It reads and updates the listener's tracking state: the last started
 * channel and episode, and the last consumed episode and channel. It also writes the learnId into
 * the shared media item reference, so the caller sees the enriched item. Any pending consumed task
 * is cancelled first, so that event fires only if ten minutes pass before the next call.
 */
package dk.dr.radio.core.tracking

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.media.extension.buildUponMediaMetadata
import dk.dr.radio.media.extension.learnId
import dk.dr.radio.repository2.model.EpisodeLiveModel

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal fun SegmentTracker.PlayerListener.trackPlayingChange(
    player: Player,
    mediaItem: Ref.ObjectRef<MediaItem>,
    data: Pair<Pair<String, EpisodeLiveModel?>, Boolean>
) {
    val (channelAndEpisode, isPlaying) = data
    val (channelId, episode) = channelAndEpisode

    deferredPlayTracking?.also {
        handler.removeCallbacks(it)
    }

    // Clearing the consumed id lets the same episode be counted again after a switch away and
    // back.
    if (episode == null || lastStartedChannelId != channelId) {
        lastConsumedEpisodeId = null
        return
    }

    val streamStatus = StreamWindowExtra.fromPlayer(player) ?: return

    // The bounds check is skipped when the time is unknown. Both edges count as outside: with a
    // start of 10:00 and an end of 11:00, the times 10:00 and 11:00 are skipped and 10:30 is
    // tracked. If there is no end time, only the start is checked.
    if (streamStatus.currentTime != null) {
        val startTime = episode.startTime.toInstant()
        val isBeforeStartTime = !streamStatus.currentTime.isAfter(startTime)
        val endTime = episode.endTime?.toInstant()
        val isAfterEndTime = endTime != null && !streamStatus.currentTime.isBefore(endTime)

        if (isBeforeStartTime || isAfterEndTime) {
            Timber.d("Current time is not within episode bounds, skipping tracking")
            return
        }
    }

    // add learnId to metadata
    mediaItem.element = mediaItem.element.buildUponMediaMetadata {
        learnId = episode.learnId
    }

    // The metadata is enriched even while paused, but events are sent only while playing.
    if (!isPlaying) return

    // Resuming the same episode sends another start without a completion, while a new episode
    // first completes the previously started item.
    if (lastStartedEpisodeId == episode.id) {
        trackStreamStarted(mediaItem.element)
    } else {
        // A new episode completes the previously started one
        if (lastStartedEpisodeId != null) {
            lastStartedMediaItem?.let { trackStreamCompleted(it) }
        }
        trackStreamStarted(mediaItem.element)
        lastStartedEpisodeId = episode.id
    }

    // The task sends a consumed event at most once per episode until the id is reset.
    // isSameChannel compares against the channel of the previous consumed event.
    deferredPlayTracking = Runnable {
        if (episode.id != lastConsumedEpisodeId) {
            val isSameChannel = lastTrackedChannelId == channelId
            trackStreamConsumed(mediaItem.element, isSameChannel)
            lastTrackedChannelId = channelId
            lastConsumedEpisodeId = episode.id
        }
    }.also {
        handler.postDelayed(it, 10 * 60 * 1000L)
    }
}
