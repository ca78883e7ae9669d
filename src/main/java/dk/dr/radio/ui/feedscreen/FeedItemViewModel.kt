/*
 * Builds the display state for one feed tile from a browse item. This covers a type-specific
 * metadata line, the channel name, the type label and divider visibility, and, for live spots, a
 * live badge and a progress percentage. The observable fields get their first values during
 * construction. Calling updateLiveProgress with the current time recomputes the live state, then
 * the label, divider flags and content description that depend on it.
 */
package dk.dr.radio.ui.feedscreen

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.util.getDurationNicifiedShort
import dk.dr.radio.core.util.parseToTime
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.shared.BrowseItemViewModel

import java.util.Date

import kotlin.math.roundToInt
import kotlin.math.roundToLong

open class FeedItemViewModel(
    item: BrowseItem,
    index: Int,
    layoutType: BrowseSectionType,
    val height: Int = 0,
    itemClickListener: ((item: BrowseItem, index: Int) -> Unit)? = null,
    val backgroundColor: Int,
    stringRes: StringResources,
    isPlaying: Boolean,
    accessibilityPlayAction: (accessibilityDescription: String, type: BrowseItemType) -> Unit
) : BrowseItemViewModel(
    item = item,
    spot = index,
    layoutType = layoutType,
    stringRes = stringRes,
    requestAction = itemClickListener,
    isAccessibilityEnabled = isPlaying,
    accessibilityPlayAction = accessibilityPlayAction
) {

    val isMetaDataEmpty: Boolean
        get() = typeMetaData.isNotEmpty()
    /**
     * Only series, live spots and episodes show a channel name. Other types get an empty string,
     * which the divider checks treat as absent.
     */
    val channelName = when (item.type) {
        BrowseItemType.SERIES,
        BrowseItemType.LIVE_SPOT,
        BrowseItemType.EPISODE -> item.channelName
        else -> ""
    }
    val typeMetaData = when (item.type) {
        BrowseItemType.SERIES -> {
            val episodeCount = item.episodeCount
            // A single episode uses its own string. Any other count is formatted in, with a
            // missing count shown as 0.
            if (episodeCount == 1) {
                stringRes.getString(dk.dr.radio.R.string.series_label_description_single)
            } else {
                stringRes.getString(
                    dk.dr.radio.R.string.series_label_description,
                    episodeCount ?: 0
                )
            }
        }
        BrowseItemType.LIVE_SPOT -> {
            val start = item.livePublicationStart?.parseToTime
            val end = item.livePublicationEnd?.parseToTime
            stringRes.getString(
                dk.dr.radio.R.string.title_section_live_time_slot_indicator,
                start,
                end
            )
        }
        BrowseItemType.EPISODE -> {
            val hours = item.hours
            val minutes = item.minutes
            // A missing hours or minutes value is passed as 0, so null hours and 45 minutes become
            // 0 and 45.
            getDurationNicifiedShort(
                hours ?: 0, minutes ?: 0, stringRes
            )
        }
        BrowseItemType.CATEGORY,
        BrowseItemType.HEADER -> ""
    }
    val liveSpot = item.type == BrowseItemType.LIVE_SPOT
    /**
     * Stays black unless updateLiveProgress finds the spot live, which sets it to the red colour.
     */
    val liveTextBGColorRes = ObservableInt(dk.dr.radio.R.color.black)

    /**
     * Declared before typeLabelResource so getLabelResource reads an initialized value during
     * construction. It starts empty, so a live spot has no type label until it is live.
     */
    private var liveSpotLabelRes = R.string.empty
    val typeLabelResource = ObservableInt(getLabelResource())
    /**
     * These initial values repeat the expressions that updateTypeLabelResource recomputes later.
     */
    val isTypeLabelVisible = ObservableBoolean(typeLabelResource.get() != R.string.empty)
    val isFirstDividerVisible = ObservableBoolean(
        (typeMetaData.isNotEmpty() || channelName.isNotEmpty()) && typeLabelResource.get() != R.string.empty
    )
    val liveSpotTextRes = ObservableInt(dk.dr.radio.R.string.title_section_live_not_started)

    /**
     * Runs after every field above is set, since updateLiveProgress writes them. The fields
     * declared below this block are not yet initialized at this point.
     */
    init {
        updateLiveProgress(Date())
    }

    /**
     * Needs a channel name and metadata together, and only for the three content types.
     */
    val isSecondDividerVisible = (item.type == BrowseItemType.EPISODE || item.type == BrowseItemType.SERIES || item.type == BrowseItemType.LIVE_SPOT)
            && item.channelName.isNotEmpty() && typeMetaData.isNotEmpty()

    /**
     * -1 means no fallback image. A live spot gets a channel image chosen by slug, square when
     * shown in a spot list.
     */
    val fallbackImageIfLive = when (item.type) {
        BrowseItemType.LIVE_SPOT -> {
            ChannelUtils.getFallbackImageResFromSlug(item.slug, isSquare = layoutType == BrowseSectionType.SPOT_LIST)
        }
        else -> -1
    }

    /**
     * For a live spot the label follows liveSpotLabelRes, so it is empty unless the spot is
     * currently live.
     */
    private fun getLabelResource(): Int {
        return when (item.type) {
            BrowseItemType.SERIES -> dk.dr.radio.R.string.serie_label
            BrowseItemType.LIVE_SPOT -> liveSpotLabelRes
            BrowseItemType.EPISODE -> dk.dr.radio.R.string.episode_label
            BrowseItemType.CATEGORY -> dk.dr.radio.R.string.title_section_categories
            BrowseItemType.HEADER -> dk.dr.radio.R.string.empty
        }
    }

    /**
     * Must run after liveSpotLabelRes changes, because the observable label does not track that
     * field by itself.
     */
    private fun updateTypeLabelResource() {
        typeLabelResource.set(getLabelResource())
        isTypeLabelVisible.set(typeLabelResource.get() != dk.dr.radio.R.string.empty)
        isFirstDividerVisible.set(
            (typeMetaData.isNotEmpty() || channelName.isNotEmpty()) && typeLabelResource.get() != R.string.empty
        )
    }

    /**
     * Returns without changes when either live time is missing, so non-live items keep their
     * construction-time state.
     */
    fun updateLiveProgress(now: Date) {
        val liveStart = item.livePublicationStart
        val liveEnd = item.livePublicationEnd

        if (liveStart == null || liveEnd == null) {
            return
        }

        // A time equal to the start or the end is neither before nor after it, so it falls into
        // the live branch.
        val notStartedYetEnded = now.before(liveStart)
        val alreadyEnded = now.after(liveEnd)

        when {
            notStartedYetEnded -> {
                liveTextBGColorRes.set(R.color.black)
                isLiveNow.set(false)
                liveSpotTextRes.set(dk.dr.radio.R.string.title_section_live_not_started)
                liveSpotLabelRes = R.string.empty
                progress.set(0)
            }
            alreadyEnded -> {
                liveTextBGColorRes.set(R.color.black)
                liveSpotTextRes.set(dk.dr.radio.R.string.title_section_live_endend)
                liveSpotLabelRes = R.string.empty
                isLiveNow.set(false)
                progress.set(100)
            }
            else -> {
                liveTextBGColorRes.set(R.color.colorDrRed)
                liveSpotTextRes.set(dk.dr.radio.R.string.title_section_live)
                liveSpotLabelRes = R.string.live_channel_epg_playing_now_title
                isLiveNow.set(true)
                // Example: a slot from 10:00 to 11:00 lasts 3,600,000 ms, giving durationInSec
                // 3600. At 10:15, currentTime is 900,000, so progress is 100 / 3,600,000 × 900,000
                // = 25.
                val durationTime = (liveEnd.time - liveStart.time)
                durationInSec = (durationTime / 1000f).roundToLong()
                val currentTime = (now.time - liveStart.time)
                // Guards against dividing by a zero-length slot. That would give a non-finite
                // value, which roundToInt rejects.
                val progressValue = if (durationTime == 0L) {
                    0
                } else {
                    (100f / durationTime * currentTime).roundToInt()
                }
                progress.set(progressValue)
            }
        }
        // Runs after every branch, including the first call from init.
        updateTypeLabelResource()
        updateContentDescription()
    }


}
