/*
 * Turns a ChannelModel into a spot item. The constructor sets the title, metadata, accessibility
 * text, image and padding once, based on the given size. A click navigates to the live screen for
 * that channel. Identity combines the channel id with the row index, so one channel shown in two
 * rows gives two distinct items.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.StringIdentifiable
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.resource.string

import io.brivafen.mvvm.list.ItemViewModel

/**
 * A null size is treated as SMALL. This holds for the image choice too: null never equals HERO, so
 * it takes the square branch.
 */
class ChannelSpotItemViewModel(
    actionHandler: SingleEventActionHandler,
    private val channel: ChannelModel,
    size: Size?,
    private val rowIndex: Int?
) : BaseSpotItemViewModel(
    title = string(channel.title),
    metadata = channel.getMetadata(size ?: Size.SMALL),
    contentDescription = string(with(AccessibilityHelper) { channel.getChannelNameForAccessibility() }),
    size = size ?: Size.SMALL,
    image = (if (size == Size.HERO) {
        channel.imageAssets.firstMatchingRatio(
            ratio = ImageAssetModel.RatioModel.WIDE
        )
    } else {
        channel.imageAssets.firstMatchingRatio(
            ratio = ImageAssetModel.RatioModel.SQUARE
        )
    })?.let { image ->
        Image(
            id = image.id,
            // Blurred background only when the channel has no wide hero background image
            blurHash = image.blurHash.takeIf {
                // The blur hash is kept only when there is no WIDE asset targeted at
                // HeroBackground. For example, a channel with such an asset gets an image with a
                // null blurHash.
                channel.imageAssets.firstMatchingRatio(
                    ratio = ImageAssetModel.RatioModel.WIDE,
                    target = "HeroBackground"
                ) == null
            }
        )
    },
    padding = if (size == Size.LIST) {
        DEFAULT_SPOT_PADDING
    } else {
        PaddingResource.ZERO
    },
    clickAccessibilityLabel = channel.getClickAccessibilityLabel()
),SingleEventActionHandler by actionHandler, StringIdentifiable {

    // Adds the row index to the hash, or -1 when there is no row, so the same channel in different
    // rows gets different ids.
    override val stableId: Long get() = hashCode().toLong() + ((rowIndex ?: -1))

    override val stringId: String get() = channel.id

    override fun onClicked() {
        super.onClicked()
        navigateTo(
            NavGraphDirections.actionLive(
                selectedChannelId = channel.id
            )
        )
    }

    // Kept consistent with stableId: two items match only when both the channel id and the row
    // index are equal.
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        val otherItem = other as? ChannelSpotItemViewModel
        return otherItem != null && otherItem.channel.id == channel.id && otherItem.rowIndex == rowIndex
    }
}
