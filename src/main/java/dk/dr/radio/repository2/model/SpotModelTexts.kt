package dk.dr.radio.repository2.model

import androidx.media3.common.MediaMetadata
import dk.dr.radio.R
import dk.dr.radio.core.accessibility.AccessibilityHelper.getProgressString
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatMetadataTextResource
import dk.dr.radio.core.util.toDateInterval
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.IntPair
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.hasBeenPlayed
import dk.dr.radio.media.extension.position
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import java.time.Duration

// The texts, badge and image a spot shows in the rows, lists and cells of the pages.

/**
 * Episodes show their length, series their count of episodes (umbrellas: of series), live events
 * their time (and channel), channels their punchline.
 */
fun SpotModel.getMetadata(size: BaseSpotItemViewModel.Size): TextResource = when (this) {
    is EpisodeModel -> duration.formatMetadataTextResource()
    is SeriesModel -> if (isUmbrella) plurals(R.plurals.series_count__fmt, childCount, childCount)
    else plurals(R.plurals.episode_count__fmt, childCount, childCount)
    is LiveEventModel -> pipeBetweenNonEmpty(
        if (shouldShowChannel(size)) (parentChannel ?: channel).title.string() else TextResource.EMPTY,
        startTime.toDateInterval(endTime).format().string(),
    )
    is ChannelModel -> (punchline ?: description).string()
    else -> TextResource.EMPTY
}

private val SpotModel.label: SpotLabelModel?
    get() = when (this) {
        is EpisodeModel -> labelModel
        is SeriesModel -> label
        is LiveEventModel -> label
        else -> null
    }

/**
 * The spot's label as a badge; null when it has none or the label has no text.
 */
@Suppress("UNUSED_PARAMETER")
fun SpotModel.getBadge(size: BaseSpotItemViewModel.Size): BadgeItemViewModel? =
    label?.labelText?.takeIf { it.isNotBlank() }?.let { BadgeItemViewModel(text = it.string()) }

fun SpotModel.getImage(ratio: ImageAssetModel.RatioModel, tag: String? = null): BaseSpotItemViewModel.Image? =
    imageAssets.firstMatchingRatio(ratio, tag ?: "Default")?.toImage()

fun SpotModel.getSupertitle(): TextResource = when (this) {
    is EpisodeModel -> series?.title.string()
    is LiveEventModel -> (parentChannel ?: channel).title.string()
    else -> TextResource.EMPTY
}

/**
 * Title, supertitle, metadata and, for episodes, how far they are played, as one spoken text.
 */
fun SpotModel.getContentDescription(): TextResource = listOf(
    title.string(),
    getSupertitle(),
    getMetadata(BaseSpotItemViewModel.Size.LIST),
    if (this is EpisodeModel) getProgressString() else TextResource.EMPTY,
).filterNot { it.isEmpty }.joinTo()

/**
 * The spoken text of an episode cell: title, length and how far it is played.
 */
fun EpisodeModel.getEpisodeItemContentDescription(): TextResource =
    listOf(title.string(), getMetadata(BaseSpotItemViewModel.Size.LIST), getProgressString()).filterNot { it.isEmpty }.joinTo()

fun SpotModel.getClickAccessibilityLabel(): TextResource = when (this) {
    is EpisodeModel -> string(R.string.accessibility_theme_click_description_episode)
    is SeriesModel -> string(
        if (isUmbrella) R.string.accessibility_theme_click_description_umbrella
        else R.string.accessibility_theme_click_description_series
    )
    is CategoryModel -> string(R.string.accessibility_click_category)
    else -> TextResource.EMPTY
}

/**
 * A long click on a series follows or unfollows it; other spots have no long click.
 */
fun SpotModel.getLongClickAccessibilityLabel(): TextResource? = (this as? SeriesModel)?.let {
    string(
        if (it.favorite != null) R.string.accessibility_theme_long_click_description_unfollow
        else R.string.accessibility_theme_long_click_description_follow
    )
}

/**
 * The played part of an episode (0..1); null for other spots and episodes not started.
 */
fun SpotModel.getProgress(): Float? = (this as? EpisodeModel)?.takeIf { it.position > Duration.ZERO }?.progressFraction

val SpotModel.hasVideo: Boolean
    get() = when (this) {
        is EpisodeModel -> hasVideo
        is SeriesModel -> hasVideo
        else -> false
    }

val SpotModel.learnId: String?
    get() = when (this) {
        is EpisodeModel -> learnId
        is SeriesModel -> learnId
        else -> null
    }

val SpotModel.productionNumber: String?
    get() = when (this) {
        is EpisodeModel -> productionNumber
        is SeriesModel -> productionNumber
        else -> null
    }

/**
 * The channel is named on everything but the small cells.
 */
fun LiveEventModel.shouldShowChannel(size: BaseSpotItemViewModel.Size): Boolean =
    size != BaseSpotItemViewModel.Size.SMALL

/**
 * Tracks a click on this spot as an internal promotion of its list at the given row and position.
 */
fun SpotModel.getOnClickTracking(list: ListModel, order: IntPair, tracker: DRTracker, featureName: String): () -> Unit = {
    val placement = order.first to order.second
    if (this is EpisodeModel) {
        tracker.trackInternalPromotionEpisode(
            tab = featureName, splitTestId = list.splitTestId, title = title, seriesTitle = series?.title,
            titleBand = list.title, isTitleBandSub = false, placement = placement, seriesSlug = series?.slug,
        )
    } else {
        tracker.trackInternalPromotion(
            tab = featureName, splitTestId = list.splitTestId, title = title, titleBand = list.title,
            isTitleBandSub = false, type = this::class.simpleName?.removeSuffix("Model")?.lowercase(),
            placement = placement, seriesSlug = (this as? SeriesModel)?.slug, label = label?.labelText,
        )
    }
}

/**
 * Played, the time left, or nothing for an episode not started.
 */
@Suppress("UNUSED_PARAMETER")
fun getEpisodePlayedStatus(episode: EpisodeModel, size: BaseSpotItemViewModel.Size): TextResource = episode.getProgressString()

fun MediaMetadata.getEpisodePlayedStatus(): TextResource = when {
    hasBeenPlayed -> string(R.string.accessibility_episode_progress_completed)
    position <= 0 || duration <= position -> TextResource.EMPTY
    else -> string(R.string.accessibility_time_remaining, Duration.ofMillis(duration - position).formatMetadataTextResource())
}
