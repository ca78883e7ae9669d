/*
 * Turns a spot model into the item the fixed grid row shows, choosing an episode, series or
 * channel item by the model's runtime type. Each branch copies the id, the title text and the
 * first square image. It also wires in the given click handler and builds accessibility text. Any
 * other spot type maps to null.
 */
@file:JvmName("FixedGridSpotRowKt")

package dk.dr.radio.ui.page.model

import dk.dr.radio.R
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.toImage
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getLongClickAccessibilityLabel
import dk.dr.radio.repository2.model.getProgress
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string

/**
 * onLongClick defaults to null, and only the episode branch passes it on. Series and channel items
 * are built without it, so a long-click handler given for them is dropped.
 */
fun SpotModel.toFixedGridSpotItem(
    onClick: () -> Unit, onLongClick: (() -> Unit)? = null): FixedGridSpotItem? {
    // The result is nullable because any SpotModel that is not an episode, series or channel falls
    // through to the else branch, and the caller gets null for it.
    return when (this) {
        is EpisodeModel -> {
            this.let {
                // The supertitle is the owning series' title and stays null when the episode has
                // no series. The image is null when no asset has the square ratio. Progress and
                // the three accessibility texts come from the episode's own extension helpers.
                EpisodeFixedGridSpotItem(
                        id = it.id,
                        title = it.title.string(),
                        supertitle = it.series?.title?.string(),
                        progress = this.getProgress(),
                        image = it.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
                        onClick = onClick,
                        onLongClick = onLongClick,
                        contentDescription = this.getContentDescription(),
                        clickAccessibilityLabel = this.getClickAccessibilityLabel(),
                        longClickAccessibilityLabel = this.getLongClickAccessibilityLabel()
                )
            }
        }
        is SeriesModel -> {
            this.let {
                // The content description uses one of four formats. With a label it uses a plain
                // string format fed the label, the title and the video note. Without one it uses a
                // plurals format fed childCount, the title, the video note and childCount again.
                // isUmbrella selects the umbrella variant in both cases. For example, label "Ny"
                // with isUmbrella true and hasVideo false gives the umbrella-with-label format
                // filled with "Ny", the title and TextResource.EMPTY.
                SeriesFixedGridSpotItem(
                        id = it.id,
                        title = it.title.string(),
                        label = it.label?.labelText?.string(),
                        image = it.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
                        onClick = onClick,
                        contentDescription = if (it.label?.labelText != null) string(
                                if (it.isUmbrella) R.string.accessibility__shortcuts__umbrella_with_label__content_description__fmt
                                else R.string.accessibility__shortcuts__series_with_label__content_description__fmt,
                                it.label?.labelText,
                                it.title,
                                if (it.hasVideo) string(R.string.accessibility_series_with_video_addition) else TextResource.EMPTY)
                        else plurals(
                                if (it.isUmbrella) R.plurals.accessibility__shortcuts__umbrella__content_description__fmt
                                else R.plurals.accessibility__shortcuts__series__content_description__fmt,
                                it.childCount, it.title,
                            if (it.hasVideo) string(R.string.accessibility_series_with_video_addition) else TextResource.EMPTY, it.childCount),
                        clickAccessibilityLabel = this.getClickAccessibilityLabel()
                )
            }
        }
        is ChannelModel -> {
            this.let {
                // Unlike the episode branch, the title here is the channel's description and the
                // supertitle is the channel's title.
                ChannelFixedGridSpotItem(
                    id = it.id,
                    title = it.description.string(),
                    supertitle = it.title.string(),
                    image = it.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
                    onClick = onClick,
                    contentDescription = this.getContentDescription(),
                    clickAccessibilityLabel = this.getClickAccessibilityLabel()
                )
            }
        }
        else -> null
    }
}
