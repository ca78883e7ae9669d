/*
 * Models one live channel as an item in the recently played list. Title, subtitle, metadata,
 * accessibility text and logo are built once from the LiveChannel at construction. The play
 * indicator follows the audio service's playback state and is true only while this channel's urn
 * is the playing media. A click pauses if the channel is playing and otherwise tracks and starts
 * it. A long click does the same as a secondary click, which tracks the removal, clears the
 * channel from played history, and shows a snackbar whose action restores its last-played time.
 */
package dk.dr.radio.ui.recent

import android.app.Application

import dk.dr.radio.R
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.DRTracker.Feature.SpotTrackingType
import dk.dr.radio.core.tracking.DRTracker.Feature.Tab
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.toDateInterval
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.orNow
import dk.dr.radio.extension.toImage
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RecentChannelSubViewModel(
    private val coroutineScope: CoroutineScope,
    private val actionHandler: SingleEventActionHandler,
    private val channel: LiveChannel,
    private val trackingExtra: TrackingExtra,
    application: Application,
    private val audioServiceConnection: AudioServiceConnection,
    private val channelsRepository: ChannelsRepository,
    private val tracker: DRTracker,
) : BaseSpotItemViewModel(
    title = (channel.program?.title ?: "").string(),
    subtitle = channel.name.string(),
    metadata = buildString {
        /**
         * The label always comes first. If the program has a start time, "  |  " is added, then
         * the start-to-end interval when an end time exists, or the start alone when it does not.
         * With no program or no start time, the label stands alone.
         */
        append(application.getString(R.string.recent__channel_program_time__md))
        channel.program?.startTime?.let { start ->
            append("  |  ")
            channel.program?.endTime?.let {
                append(start.toDateInterval(it).format())
            } ?: append(start.format())
        }
    }.string(),
    contentDescription = channel.program?.let {
        // The program-title format is chosen whenever a program exists, even if it has no times.
        R.string.accessibility__recent__channel__content_description__program__fmt.string(channel.name, it.title)
    } ?: R.string.accessibility__recent__channel__content_description__fmt.string(channel.name),
    image = channel.logoImage?.toImage(),
    liveIndicatorVisible = false,
    clickAccessibilityLabel = R.string.accessibility_play_live_spot.string(),
    longClickAccessibilityLabel = R.string.accessibility_delete_continue_listening.string(),
), StringIdentifiable {

    // The urn is the identity used by isSameItemAs to match list items.
    override val stringId = channel.urn

    // This reads false until the first playback state arrives. mapLatest drops the mapping of any
    // state that is superseded by a newer one.
    override val indicatorVisible: StateFlow<Boolean> = audioServiceConnection.playbackState
        .mapLatest { it.mediaId == channel.urn && it.isPlaying }
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)


    override fun onClicked() {
        // Reads the latest cached indicator value to decide between pause and play.
        if(indicatorVisible.value) {
            // pause
            audioServiceConnection.transportControls.pause()
        } else {
            // play
            // send tracking event
            val sourceTab = Tab.entries.firstOrNull { it.value == trackingExtra.source }
            // Tracking fires only when both an index and a Tab whose value matches the source
            // exist. The index is reported one higher, so an index of 0 is sent as 1.
            trackingExtra.index?.also { index ->
                sourceTab?.also {
                    tracker.recent
                        .trackResumePlaying(
                            index + 1,
                            it,
                            SpotTrackingType.CHANNEL,
                        )
                }
            }
            // Playback is requested whether or not tracking fired.
            audioServiceConnection.transportControls.playFromMediaId(channel.urn, trackingExtra.toBundle())
        }
    }

    override fun onLongClicked(): Boolean {
        // Returning true marks the long click as handled.
        onSecondaryClicked()
        return true
    }

    override fun onSecondaryClicked() {
        // send tracking event
        val sourceTab = Tab.entries.firstOrNull { it.value == trackingExtra.source }
        trackingExtra.index?.also { index ->
            sourceTab?.also {
                tracker.recent
                    .trackProgressRemoved(
                        index + 1,
                        it,
                        SpotTrackingType.CHANNEL,
                    )
            }
        }
        // The snackbar is shown only after clearChannelPlayed returns, inside the same launched
        // coroutine.
        coroutineScope.launch {
            channelsRepository.clearChannelPlayed(channel.urn)
            actionHandler.showSnackbar(
                message = R.string.snackbar__recent__message__removed.string(),
                icon = drawable(R.drawable.ic_remove_24dp),
                actionText = R.string.snackbar__common__action__regret.string(),
                listener = {
                    coroutineScope.launch {
                        // Undo writes back the lastPlayed value captured in this item's channel,
                        // passed through orNow.
                        channelsRepository.updateChannelLastPlayed(channel.urn, channel.lastPlayed.orNow())
                    }
                },
            )
        }
    }

    // An item that is not StringIdentifiable is compared against null.
    override fun isSameItemAs(other: ItemViewModel) = stringId == (other as? StringIdentifiable)?.stringId
}
