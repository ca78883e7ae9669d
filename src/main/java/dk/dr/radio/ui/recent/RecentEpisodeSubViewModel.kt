/*
 * Shows one partly played episode as a small spot item in the recent list and handles taps on it.
 * The constructor derives every display value once from the EpisodeModel: title, series subtitle,
 * a remaining-time metadata line, progress in whole seconds and accessibility labels. A click
 * either starts this episode or pauses it, based on the current playback state. A long or
 * secondary click deletes the stored progress and shows a snackbar whose action stores the old
 * position again. List diffing identifies the item by episode id.
 */
package dk.dr.radio.ui.recent

import dk.dr.radio.R
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatMetadataTextResource
import dk.dr.radio.extension.asUnit
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.orNow
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.toImage
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import java.time.Duration

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Metadata shows the time left as duration minus position. For example, a 30 min episode at 12 min
 * shows 18 min left. When hasVideo is set, the video label is joined in front of it.
 */
class RecentEpisodeSubViewModel(
    private val coroutineScope: CoroutineScope,
    private val actionHandler: SingleEventActionHandler,
    private val episode: EpisodeModel,
    private val trackingExtra: TrackingExtra,
    private val audioServiceConnection: AudioServiceConnection,
    private val mediaManager: MediaManager,
    private val tracker: DRTracker,
) : BaseSpotItemViewModel(
    title = episode.title.string(),
    subtitle = episode.series?.title.string(),
    metadata = (if (episode.hasVideo) R.string.video_label.string() else TextResource.EMPTY).pipeBetweenNonEmpty(
        R.string.recent__episode_left__fmt.string(episode.duration.minus(episode.position).formatMetadataTextResource()),
    ),
    hasVideo = episode.hasVideo,
    contentDescription = episode.getContentDescription(),
    size = BaseSpotItemViewModel.Size.SMALL,
    image = episode.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
    progress = episode.position.seconds.toInt(),
    maxProgress = episode.duration.seconds.toInt(),
    clickAccessibilityLabel = when {
        /**
         * Any positive position selects the resume label, otherwise the plain play label. Both
         * receive the same position, formatted from its whole seconds plus its nanoseconds.
         */
        episode.position > Duration.ZERO -> R.string.accessibility_play_episode_from_progress
        else -> R.string.accessibility_play_episode
    }.string(
        (episode.position.seconds.toDuration(DurationUnit.SECONDS) +
            episode.position.nano.toDuration(DurationUnit.NANOSECONDS)).format()
    ),
    longClickAccessibilityLabel = R.string.accessibility_delete_continue_listening.string()
), StringIdentifiable {

    override fun onClicked() {
        coroutineScope.launch {
            // first() reads only the current playback state, so the click does not keep collecting
            // later updates.
            val state = audioServiceConnection.playbackState.first()
            // Pause is chosen only when this exact episode is loaded and playing. Other media, or
            // this episode while paused, starts playback from its id.
            if (state.mediaId != episode.id || !state.isPlaying) {
                DRTracker.Feature.Tab.entries.firstOrNull { it.value == trackingExtra.source }
                    ?.let { tab ->
                        val episodeNumber = trackingExtra.index?.plus((1)) ?: return@let
                        tracker.recent.trackResumePlaying(
                            episodeNumber,
                            tab,
                            DRTracker.Feature.SpotTrackingType.EPISODE
                        )
                    }
                audioServiceConnection.transportControls.playFromMediaId(
                    episode.id,
                    trackingExtra.toBundle(),
                )
            } else {
                audioServiceConnection.transportControls.pause()
            }
        }.asUnit()
    }

    override fun onLongClicked(): Boolean {
        // Long click reuses the removal path and returns true to mark the event as handled.
        onSecondaryClicked()
        return true
    }

    override fun onSecondaryClicked() {
        DRTracker.Feature.Tab.entries.firstOrNull { it.value == trackingExtra.source }
            ?.let { tab ->
                val episodeNumber = trackingExtra.index?.plus((1)) ?: return@let
                tracker.recent.trackProgressRemoved(
                    episodeNumber,
                    tab,
                    DRTracker.Feature.SpotTrackingType.EPISODE
                )
            }
        // Tracking above runs synchronously, before the deletion coroutine starts.
        coroutineScope.launch {
            mediaManager.deleteProgress(episode.id)
            actionHandler.showSnackbar(
                message = R.string.snackbar__recent__message__removed.string(),
                icon = R.drawable.ic_remove_24dp.drawable(),
                actionText = R.string.snackbar__common__action__regret.string(),
                // Undo: restore the progress that was just deleted
                listener = {
                    coroutineScope.launch {
                        // Writes back the position and lastPlayed captured in this view model,
                        // both locally and remotely, so the undo depends on this instance still
                        // holding the old episode data.
                        mediaManager.storeProgress(
                            id = episode.id,
                            positionMs = episode.position.toMillis(),
                            progressStoringStrategy = MediaManager.StoringStrategy.LOCAL_AND_REMOTE,
                            timestamp = episode.lastPlayed.orNow(),
                        )
                    }
                }
            )
        }
    }

    override val stringId: String
        get() = episode.id

    // Any StringIdentifiable with the same id matches, so a rebuilt view model for the same
    // episode is treated as the same list item.
    override fun isSameItemAs(other: ItemViewModel): Boolean =
        other is StringIdentifiable && stringId == other.stringId
}
