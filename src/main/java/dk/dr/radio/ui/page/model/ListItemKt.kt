/*
 * Converts a SpotModel into a list row in two forms: ListItem, whose changing fields are
 * StateFlows, and ListItemSimple, which holds plain values read once. Both builders apply the same
 * type checks. Only SeriesModel rows get following and toggle state, only EpisodeModel rows can
 * show the more button, and ChannelModel rows take their content description from the channel
 * title and slug. A null id becomes an empty string, and both forms use the LIST size for metadata
 * and badge and a square image.
 */
@file:JvmName("ListItemKt")

package dk.dr.radio.ui.page.model

import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getBadge
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.hasVideo
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.getProgress
import dk.dr.radio.repository2.model.getSupertitle
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The default metadata and contentDescription flows are MutableStateFlows seeded once, when the
 * function is called. They never change unless the caller passes live flows. Caller arguments can
 * be overridden. isFollowing is dropped to null for non-series, showMoreButton is forced false for
 * non-episodes, and a ChannelModel always gets its channel-name description, even if a flow was
 * passed. For example, an EpisodeModel given isFollowing and showMoreButton = false yields
 * isFollowing null and no more button.
 */
fun SpotModel.toListItem(
    onClick: (Int) -> Unit,
    isFollowing: StateFlow<Boolean>? = null,
    progress: StateFlow<Float>? = null,
    hasBeenPlayed: StateFlow<Boolean>? = null,
    metadata: StateFlow<TextResource> = MutableStateFlow(this.getMetadata(BaseSpotItemViewModel.Size.LIST)),
    contentDescription: StateFlow<TextResource> = MutableStateFlow(this.getContentDescription()),
    showMoreButton: Boolean = true,
    onSecondaryClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null
) = ListItem(
    id = this.id.orEmpty(),
    title = this.title.string(),
    metadata = metadata,
    hasBeenPlayed = hasBeenPlayed,
    hasVideo = this.hasVideo,
    supertitle = this.getSupertitle(),
    subtitle = null,
    badge = this.getBadge(BaseSpotItemViewModel.Size.LIST),
    progress = progress,
    image = this.getImage(ImageAssetModel.RatioModel.SQUARE),
    isFollowing = if (this is SeriesModel) isFollowing else null,
    showMoreButton = if (this is EpisodeModel) showMoreButton else false,
    // Only series with a checked-change handler get a toggle state
    isToggled = if (this is SeriesModel && onCheckedChange != null) this.favorite?.notify == true else null,
    contentDescription = when (this) {
        is ChannelModel -> MutableStateFlow(AccessibilityHelper.channelNameForAccessibility(title, slug).string())
        else -> contentDescription
    },
    clickAccessibilityLabel = this.getClickAccessibilityLabel(),
    longClickAccessibilityLabel = this.getLongClickAccessibilityLabel(),
    onClick = onClick,
    onSecondaryClick = onSecondaryClick,
    onLongClick = onLongClick,
    onCheckedChange = onCheckedChange
)

/**
 * Reads every value from the model at call time, so the row shows a snapshot and does not follow
 * later changes. hasBeenPlayed is taken from the episode and is false for any other type.
 * isFollowing comes from the series' favorite via isFavorite and is null for non-series. Progress
 * comes from getProgress instead of a caller-supplied flow.
 */
fun SpotModel.toListItemSimple(
    onClick: (Int) -> Unit,
    showMoreButton: Boolean = true,
    onSecondaryClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null
) = ListItemSimple(
    id = this.id.orEmpty(),
    title = this.title.string(),
    metadata = this.getMetadata(BaseSpotItemViewModel.Size.LIST),
    hasBeenPlayed = if (this is EpisodeModel) this.hasBeenPlayed else false,
    hasVideo = this.hasVideo,
    supertitle = this.getSupertitle(),
    subtitle = null,
    badge = this.getBadge(BaseSpotItemViewModel.Size.LIST),
    progress = this.getProgress(),
    image = this.getImage(ImageAssetModel.RatioModel.SQUARE),
    isFollowing = if (this is SeriesModel) this.favorite.isFavorite else null,
    showMoreButton = if (this is EpisodeModel) showMoreButton else false,
    // Only series with a checked-change handler get a toggle state
    isToggled = if (this is SeriesModel && onCheckedChange != null) this.favorite?.notify == true else null,
    contentDescription = when (this) {
        is ChannelModel -> AccessibilityHelper.channelNameForAccessibility(title, slug).string()
        else -> this.getContentDescription()
    },
    clickAccessibilityLabel = this.getClickAccessibilityLabel(),
    longClickAccessibilityLabel = this.getLongClickAccessibilityLabel(),
    onClick = onClick,
    onSecondaryClick = onSecondaryClick,
    onLongClick = onLongClick,
    onCheckedChange = onCheckedChange
)
