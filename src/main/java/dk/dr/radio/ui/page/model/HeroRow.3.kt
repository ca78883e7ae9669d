package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getBadge
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.repository2.model.hasVideo
import dk.dr.radio.resource.string

/**
 * A missing id becomes an empty string. endTime and channelId are filled only for a
 * LiveEventModel, with endTime holding its startTime as epoch milliseconds. For other spots both
 * stay null. The card uses the square image, and the wide one is its background.
 */
fun SpotModel.toHeroItem(onClick: () -> Unit, onLongClick: (() -> Unit)? = null): HeroItem =
    HeroItem(
        id = id ?: "",
        title = string(title),
        subtitle = getMetadata(BaseSpotItemViewModel.Size.HERO),
        hasVideo = hasVideo,
        videoTeaserUrl = videoTeaserUrl,
        description = string(description),
        badge = getBadge(BaseSpotItemViewModel.Size.HERO),
        image = getImage(ImageAssetModel.RatioModel.SQUARE),
        backgroundImage = getImage(ImageAssetModel.RatioModel.WIDE, "HeroBackground"),
        gradientColors = visualIdentity?.gradient,
        endTime = (this as? LiveEventModel)?.startTime?.toInstant()?.toEpochMilli(),
        channelId = (this as? LiveEventModel)?.channel?.slug,
        contentDescription = getContentDescription(),
        clickAccessibilityLabel = getClickAccessibilityLabel(),
        longClickAccessibilityLabel = getLongClickAccessibilityLabel(),
        onClick = onClick,
        onLongClick = onLongClick,
    )
