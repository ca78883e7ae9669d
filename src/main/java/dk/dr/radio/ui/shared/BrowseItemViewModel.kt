/*
 * Serves as the base view model for one browse item in a list, exposing observable fields for data
 * binding: type label, progress, subtitle, live state, an accessibility description and a
 * long-press action. The constructor fills these from the BrowseItem, and then init builds the
 * description and action once. updateContentDescription is protected so that subclasses can
 * rebuild both after progress or live state changes. Selecting the item passes it and its spot to
 * the optional request callback.
 */
package dk.dr.radio.ui.shared

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import dk.dr.radio.core.util.getAsHoursMinutesAcc
import dk.dr.radio.core.util.getFormattedDuration
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseItemType
import dk.dr.radio.repository.podcast.BrowseSectionType
import dk.dr.radio.ui.feedscreen.podcast.LongPressWrapper

import io.brivafen.mvvm.list.ItemViewModel

import kotlin.math.roundToInt

import org.koin.core.component.KoinComponent

abstract class BrowseItemViewModel(
    val item: BrowseItem,
    private val spot: Int,
    val layoutType: BrowseSectionType,
    private val stringRes: StringResources,
    private val requestAction: ((BrowseItem, Int) -> Unit)?,
    val isAccessibilityEnabled: Boolean,
    protected val accessibilityPlayAction : (slug: String, type: BrowseItemType) -> Unit,
) : ItemViewModel, KoinComponent {

    /**
     * Starts empty and is replaced during init by updateContentDescription.
     */
    val contentDescription: ObservableField<String?> = ObservableField("")

    @StringRes
    val type: Int = when (item.type) {
        BrowseItemType.SERIES -> R.string.title_series_type
        else -> R.string.title_episode_type
    }

    /**
     * A null duration becomes 0. Only the live-spot description reads this value.
     */
    var durationInSec: Long = item.durationInSec ?: 0
    val progress = ObservableInt(item.initProgress ?: 0)
    /**
     * Only episodes with progress above zero show progress. Live spots never do, whatever their
     * progress.
     */
    val showProgress: Boolean get() = (item.type == BrowseItemType.EPISODE && progress.get() > 0)
    val subTitle: String
        get() = when (item.type) {
            BrowseItemType.SERIES -> ""
            else -> item.seriesTitle.orEmpty()
        }

    /**
     * Set true at construction only for live spots. The live-spot description reads it to choose
     * between the live, not-started and ended texts.
     */
    val isLiveNow = ObservableBoolean(item.type == BrowseItemType.LIVE_SPOT)

    val accessibilityAction = ObservableField<LongPressWrapper>()

    // Placed after all properties so they are initialised before the description is built
    init {
        updateContentDescription()
    }

    fun onItemSelected() {
        requestAction?.invoke(item, spot)
    }

    /**
     * Content equality rests on BrowseItem.hashCode, while item identity uses only the title. Two
     * items with the same title are therefore treated as one item whose content may have changed.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean =
        other is BrowseItemViewModel && other.item.hashCode() == item.hashCode()

    override fun isSameItemAs(other: ItemViewModel): Boolean =
        if (other is BrowseItemViewModel) other.item.title == item.title else false

    protected fun updateContentDescription() {
        val description =
            when (item.type) {
                BrowseItemType.EPISODE -> {
                    val totalDuration = (item.durationInSec ?: 0).getFormattedDuration(stringRes)
                    // Progress is a percentage. For example, progress 25 on a 3600 s episode gives
                    // 0.25 × 3600 = 900 s, which is formatted as progressDuration.
                    val progressAsDuration = progress.get() / 100F
                    val durationLeft = progressAsDuration * (item.durationInSec ?: 0L)
                    val progressDuration = durationLeft.toLong().getFormattedDuration(stringRes)
                    // This branch omits both duration and progress from the description.
                    if (item.isBlockedRectified) {
                        stringRes.getString(
                            R.string.accessibility_episode_page_description_blocked_rectified,
                            item.title,
                            item.channelName,
                            item.seriesTitle
                        )
                    } else {
                        // With zero progress the shorter text is used. Any positive progress adds
                        // the formatted progress duration.
                        if (progress.get() == 0) {
                            stringRes.getString(
                                R.string.accessibility_episode_page_description,
                                item.title,
                                item.channelName,
                                totalDuration,
                                item.seriesTitle
                            )
                        } else {
                            stringRes.getString(
                                R.string.accessibility_episode_page_description_with_progress,
                                item.title,
                                item.channelName,
                                totalDuration,
                                progressDuration,
                                item.seriesTitle
                            )
                        }
                    }
                }
                BrowseItemType.SERIES -> {
                    // Both branches use the same string. The HERO branch replaces a null episode
                    // count with 0, while the other passes the count unchanged.
                    if (layoutType == BrowseSectionType.HERO) {
                        val episodeCount = item.episodeCount ?: 0
                        stringRes.getString(
                            R.string.accessibility_series_page_description,
                            item.title,
                            item.channelName,
                            episodeCount
                        )
                    } else {
                        stringRes.getString(
                            R.string.accessibility_series_page_description,
                            item.title,
                            item.channelName,
                            item.episodeCount
                        )
                    }
                }
                // Categories and headers get an empty description.
                BrowseItemType.CATEGORY -> ""
                BrowseItemType.HEADER -> ""
                BrowseItemType.LIVE_SPOT -> {
                    if (isLiveNow.get()) {
                        // For example, progress 40 on 1800 s gives durLeft 720, so 1800 − 720 =
                        // 1080 s is formatted as the time remaining.
                        val durLeft = durationInSec * (progress.get() / 100F)
                        val durationLeftAsFormatted = (durationInSec - durLeft.roundToInt()).getFormattedDuration(stringRes)
                        stringRes.getString(
                            R.string.accessibility_live_spot_description,
                            durationLeftAsFormatted,
                            item.channelName,
                            item.title,
                            item.seriesTitle
                        )
                    } else if (progress.get() == 0) {
                        stringRes.getString(
                            R.string.accessibility_live_spot_description_not_started,
                            item.channelName,
                            item.title,
                            item.seriesTitle,
                            item.livePublicationStart?.getAsHoursMinutesAcc() ?: ""
                        )
                    } else {
                        stringRes.getString(
                            R.string.accessibility_live_spot_description_ended,
                            item.channelName,
                            item.title,
                            item.seriesTitle
                        )
                    }
                }
            }.also {
                contentDescription.set(it)
            }

        // The long-press action is rebuilt together with the description, so it follows the
        // current item type and live state.
        accessibilityAction.set(buildAccessibilityAction())
    }

    private fun buildAccessibilityAction(): LongPressWrapper {
        return when {
            // Unblocked episodes play by episodeId, with a null id becoming an empty string. Live
            // spots play by slug only while live. Every other case gets a wrapper with no action
            // that still carries the item type.
            item.type == BrowseItemType.EPISODE && !item.isBlockedRectified -> {
                LongPressWrapper(
                    action = { accessibilityPlayAction(item.episodeId ?: "", BrowseItemType.EPISODE) },
                    browseItemType = item.type
                )
            }
            item.type == BrowseItemType.LIVE_SPOT && isLiveNow.get() -> {
                LongPressWrapper(
                    action = { accessibilityPlayAction(item.slug, BrowseItemType.LIVE_SPOT) },
                    browseItemType = item.type
                )
            }
            else -> {
                LongPressWrapper(action = null, browseItemType = item.type)
            }
        }
    }
}
