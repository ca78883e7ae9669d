/*
 * Backs a program-guide details dialog for one broadcast, turning its start time, duration,
 * channel and ids into display and accessibility strings. Once constructed, a coroutine re-runs
 * setProgress every five seconds and writes live state, elapsed seconds, percentage progress and
 * play-from-start visibility into bound properties. The button and close/share handlers only
 * forward to the Commands handler, choosing the episode screen over the series screen when both
 * ids are present.
 */
package dk.dr.radio.ui.live.dialogs

import dk.dr.radio.R
import dk.dr.radio.api.model.ImageAsset
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.repository.channels.ChannelUtils

import io.brivafen.utils.bind

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

class EPGDetailsViewModel(
    private val episodeId: String,
    private val seriesId: String,
    private val channelId: String,
    private val title: String,
    description: String,
    private val startTimeSinceEpoc: Long,
    private val durationInSec: Int,
    liveNow: Boolean,
    val imageAssets: List<ImageAsset>
) : DRViewModel<EPGDetailsViewModel.Commands>() {
    private val formatter = SimpleDateFormat("HH.mm")

    /**
     * Converts the epoch-millisecond start into a Date so the formatter can render it as
     * hours.minutes, for example "14.05".
     */
    private val dtStartDate = Date().apply { time = startTimeSinceEpoc }
    private val startTime = formatter.format(dtStartDate) ?: ""
    val isEpisodeAvailable = episodeId.isNotEmpty()
    private val isSeriesAvailable = seriesId.isNotEmpty()
    val isFlowChannel = ChannelUtils.isFlowChannel(channelId)

    init {
        // Keeps live state and progress updated while the dialog is shown
        launch(Dispatchers.Main) {
            setProgress()
        }
    }

    val startTimeMetaData = stringRes.getString(R.string.live_channel_epg_time, startTime)
    val isSecondaryBtnVisible = isEpisodeAvailable || isSeriesAvailable
    val secondaryButtonText = if (isEpisodeAvailable) stringRes.getString(R.string.live_overlay_live_episode_btn) else stringRes.getString(R.string.live_overlay_live_series_btn)
    var isCurrentlyLive by bind(liveNow, 0)
        private set
    // The second argument is the data binding field id
    var progressInSec by bind((max((System.currentTimeMillis() - startTimeSinceEpoc) / 1000, 0L)).toInt(), 49)
        private set
    var progress by bind(0, 48)
        private set
    var isPlayFromStartButtonVisible by bind(calcIsPlayFromStartVisible(), 44)
        private set

    /**
     * Built once from the constructor's liveNow and the initial elapsed minutes, so later updates
     * from setProgress do not change it.
     */
    val contentDescription = if (isCurrentlyLive) {
        stringRes.getString(
            R.string.accessibility_epg_details_live_entry,
            title,
            startTime,
            progressInSec / 60
        )
    } else {
        stringRes.getString(
            R.string.accessibility_epg_details_entry,
            title,
            startTime
        )
    }
    val descriptionContentDescription = if(description.isEmpty()){
        stringRes.getString(R.string.epg_overlay_no_description)
    } else {
        stringRes.getString(
            R.string.accessibility_epg_details_entry_description,
            description
        )
    }
    val programDescription = if(description.isEmpty()){
        stringRes.getString(R.string.epg_overlay_no_description)
    } else {
        description
    }

    private suspend fun setProgress() {
        Timber.d("setProgress to $isCurrentlyLive ${durationInSec * 1000} $startTimeSinceEpoc ${System.currentTimeMillis()} $isFlowChannel")
        // The duration is converted to milliseconds. A start T with a duration of 3600 ends at T +
        // 3,600,000.
        val endTimestamp = startTimeSinceEpoc + (durationInSec * 1000)
        val currentTimestamp = System.currentTimeMillis()

        // Both ends are inclusive, so the exact start and end instants count as live.
        isCurrentlyLive = startTimeSinceEpoc <= currentTimestamp && currentTimestamp <= endTimestamp
        if (isCurrentlyLive) {
            progressInSec = (max((System.currentTimeMillis() - startTimeSinceEpoc) / 1000, 0L)).toInt()
            // Gives a percentage of the duration, capped at 100. With a duration of 3600 and 900
            // seconds elapsed, 100/3600*900 gives 25.
            progress = (min((100f / durationInSec * progressInSec).toInt(), 100))
        } else {
            // When not live, a program in the future shows no progress and one that has ended
            // shows full progress.
            if(startTimeSinceEpoc > System.currentTimeMillis()) {
                progressInSec = 0
                progress = 0
            } else {
                progressInSec = durationInSec
                progress = 100
            }
        }
        isPlayFromStartButtonVisible = calcIsPlayFromStartVisible()

        // The function calls itself after each five-second pause, so updates continue until the
        // coroutine is cancelled.
        delay(5000L)
        setProgress()
    }

    // Play from start is offered during the first 30 minutes of a live program on flow channels
    private fun calcIsPlayFromStartVisible(): Boolean {
        return progressInSec < 1800 && startTimeSinceEpoc + (durationInSec * 1000) > System.currentTimeMillis() && System.currentTimeMillis() >= startTimeSinceEpoc && isFlowChannel
    }

    fun onSecondaryButtonSelected() {
        // This uses the same priority as secondaryButtonText, so the label always matches the
        // screen that is requested.
        if (isEpisodeAvailable) {
            commandHandler?.requestEpisodeScreen()
        } else {
            commandHandler?.requestSeriesScreen()
        }
    }

    fun getTimeFromStart() : Int {
        // Returns the seconds left in the first 30 minutes. A start 600 seconds ago gives 1200,
        // and the result turns negative once that window has passed.
        return 1800 - ((System.currentTimeMillis() - startTimeSinceEpoc) / 1000f).toInt()
    }

    fun onClose() {
        commandHandler?.requestClose()
    }

    fun getStartTimeSinceEpoc(): Long {
        return startTimeSinceEpoc
    }

    fun getDurationInSec(): Int {
        return durationInSec
    }

    fun getTitle() : String  {
        return title
    }

    fun getFallbackImageRes(): Int {
        return ChannelUtils.getFallbackImageResFromSlug(channelId)
    }

    fun onShare() {
        commandHandler?.requestShare()
    }

    /**
     * The handler receives these requests through commandHandler, and each call is skipped while
     * no handler is set.
     */
    interface Commands {
        fun requestEpisodeScreen()
        fun requestSeriesScreen()
        fun requestClose()
        fun requestShare()
        fun requestPlayLive(position: Int)
    }
}
