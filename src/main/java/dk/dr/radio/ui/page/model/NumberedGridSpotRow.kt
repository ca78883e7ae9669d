/*
 * Builds numbered grid rows: NumberedGridSpotRow groups a titled list of tiles, and
 * toNumberedGridSpotItem turns one series into a tile, deriving its rank, square image, first
 * category and spoken description.
 */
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
 * The id may be null and is passed on to BaseSpotRow.
 */
data class NumberedGridSpotRow(
    override val id: String?,
    val title: String,
    val items: List<NumberedGridSpotItem>,
) : BaseSpotRow(id)

/**
 * index is zero-based and rank is one-based, so index 0 gives rank 1. The description uses the
 * umbrella string or the series string, and falls back to empty text when there is no video,
 * channel or category.
 */
fun SeriesModel.toNumberedGridSpotItem(
    index: Int, onClick: () -> Unit) = NumberedGridSpotItem(
    id = this.id,
    title = string(this.title),
    category = this.categories.firstOrNull()?.title?.let { string(it) },
    image = this.getImage(ImageAssetModel.RatioModel.SQUARE),
    rank = index + 1,
    contentDescription = string(
        if (this.isUmbrella) R.string.accessibility_umbrella_page_description_with_rank_and_category
        else R.string.accessibility_series_page_description_with_rank_and_category,
        index + 1,
        this.title,
        if (this.hasVideo) string(R.string.accessibility_series_with_video_addition) else TextResource.EMPTY,
        this.channel?.let { with(AccessibilityHelper) { it.getChannelNameForAccessibility() } } ?: "",
        this.categories.firstOrNull()?.title ?: ""
    ),
    clickAccessibilityLabel = this.getClickAccessibilityLabel(),
    onClick = onClick
)
