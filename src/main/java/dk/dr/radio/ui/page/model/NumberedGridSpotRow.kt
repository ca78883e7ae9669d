package dk.dr.radio.ui.page.model

import dk.dr.radio.R
import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

/**
 * id may be null and is passed unchanged to BaseSpotRow.
 */
data class NumberedGridSpotRow(
    override val id: String?,
    val title: String,
    val items: List<NumberedGridSpotItem>,
) : BaseSpotRow(id)

/**
 * Ranks are 1-based: index 0 shows as number 1, and the same rank goes into the content
 * description. A missing channel or category becomes an empty string, and the video note is empty
 * unless hasVideo, so the format always gets five arguments.
 */
fun toNumberedGridSpotItem(spot: SeriesModel, index: Int, onClick: () -> Unit) = NumberedGridSpotItem(
    id = spot.id,
    title = string(spot.title),
    label = spot.categories.firstOrNull()?.title?.let { string(it) },
    image = spot.getImage(ImageAssetModel.RatioModel.SQUARE),
    number = index + 1,
    contentDescription = string(
        if (spot.isUmbrella) R.string.accessibility_umbrella_page_description_with_rank_and_category
        else R.string.accessibility_series_page_description_with_rank_and_category,
        index + 1,
        spot.title,
        if (spot.hasVideo) string(R.string.accessibility_series_with_video_addition) else TextResource.EMPTY,
        spot.channel?.let { AccessibilityHelper.getChannelNameForAccessibility(it) } ?: "",
        spot.categories.firstOrNull()?.title ?: ""
    ),
    clickAccessibilityLabel = spot.getClickAccessibilityLabel(),
    onClick = onClick
)
