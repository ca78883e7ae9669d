package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getBadge
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getHasVideo
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.getProgress
import dk.dr.radio.repository2.model.getSupertitle
import dk.dr.radio.resource.string

/**
 * A page row holding exactly one large spot item.
 */
data class LargeSpot(override val id: String?, val item: LargeSpotItem) : BaseSpotRow(id)

/**
 * Maps a [SpotModel] item to a [LargeSpotItem].
 */
fun toLargeSpotItem(
    spot: SpotModel,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    onToggleMuteTeaser: (Boolean) -> Unit = { },
): LargeSpotItem = LargeSpotItem(
    id = spot.id ?: "",
    title = string(spot.title),
    supertitle = getSupertitle(spot).let { if (!it.isEmpty()) it else null },
    subtitle = string(spot.description),
    metadata = getMetadata(spot, BaseSpotItemViewModel.Size.LARGE),
    hasBeenPlayed = spot is EpisodeModel && spot.hasBeenPlayed,
    hasVideo = getHasVideo(spot),
    videoTeaserUrl = spot.videoTeaserUrl,
    onToggleMuteTeaser = onToggleMuteTeaser,
    badge = getBadge(spot, BaseSpotItemViewModel.Size.LARGE),
    image = getImage(spot, ImageAssetModel.RatioModel.WIDE),
    smallImage = getImage(spot, ImageAssetModel.RatioModel.SQUARE),
    progress = getProgress(spot),
    startTime = if (spot is LiveEventModel) spot.startTime.toInstant().toEpochMilli() else null,
    channelSlug = if (spot is LiveEventModel) spot.channel.slug else null,
    contentDescription = getContentDescription(spot),
    clickAccessibilityLabel = getClickAccessibilityLabel(spot),
    longClickAccessibilityLabel = getLongClickAccessibilityLabel(spot),
    onClick = onClick,
    onLongClick = onLongClick
)
