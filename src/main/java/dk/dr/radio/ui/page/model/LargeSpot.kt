/*
 * Defines the page row that holds a single large spot and the mapping from any SpotModel to its
 * LargeSpotItem. The mapping takes title, supertitle, description, metadata, badge, wide and
 * square images, progress and accessibility labels from SpotModel extension helpers, and sizes the
 * metadata and badge as LARGE. Fields tied to one subtype are filled only for that subtype:
 * hasBeenPlayed only for an EpisodeModel, and startTime and channelSlug only for a LiveEventModel.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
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
import dk.dr.radio.resource.string

/**
 * ItemModelParser builds this row from the first item of a LARGE_SPOT section. In the mapping
 * below, a supertitle that reports isEmpty is passed on as null. A live event's start time is
 * converted to epoch milliseconds. The long-click handler defaults to none, and the teaser mute
 * toggle defaults to doing nothing.
 */
data class LargeSpot(override val id: String?, val item: LargeSpotItem) : BaseSpotRow(id)

/**
 * Maps a [SpotModel] item to a [LargeSpotItem].
 */
fun SpotModel.toLargeSpotItem(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    onToggleMuteTeaser: (Boolean) -> Unit = { },
): LargeSpotItem = LargeSpotItem(
    id = this.id ?: "",
    title = string(this.title),
    supertitle = getSupertitle().let { if (!it.isEmpty) it else null },
    subtitle = string(this.description),
    metadata = getMetadata(BaseSpotItemViewModel.Size.LARGE),
    hasBeenPlayed = this is EpisodeModel && this.hasBeenPlayed,
    hasVideo = hasVideo,
    videoTeaserUrl = this.videoTeaserUrl,
    onToggleMuteTeaser = onToggleMuteTeaser,
    badge = getBadge(BaseSpotItemViewModel.Size.LARGE),
    image = getImage(ImageAssetModel.RatioModel.WIDE),
    smallImage = getImage(ImageAssetModel.RatioModel.SQUARE),
    progress = getProgress(),
    startTime = if (this is LiveEventModel) this.startTime.toInstant().toEpochMilli() else null,
    channelSlug = if (this is LiveEventModel) this.channel.slug else null,
    contentDescription = getContentDescription(),
    clickAccessibilityLabel = getClickAccessibilityLabel(),
    longClickAccessibilityLabel = getLongClickAccessibilityLabel(),
    onClick = onClick,
    onLongClick = onLongClick
)
