/*
 * Models a hero spot as an immutable bundle of display text, images, a background, an optional
 * video teaser and start time, accessibility texts and click callbacks. Its hand-written equals
 * and hashCode cover every constructor property, including both lambdas. Two items are therefore
 * equal only when they share the same callback objects as well as the same data.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.kotlin.IntPair
import dk.dr.radio.resource.TextResource

/**
 * longClickAccessibilityLabel and onLongClick default to null, so an item can be built with no
 * long-click support. Every other property must be supplied.
 */
class HeroItem(
        val id: String,
        val title: TextResource,
        val metadata: TextResource,
        val hasVideo: Boolean,
        val videoTeaserUrl: String?,
        val subtitle: TextResource?,
        val badge: BadgeItemViewModel?,
        val image: BaseSpotItemViewModel.Image?,
        val backgroundImage: BaseSpotItemViewModel.Image?,
        val backgroundGradient: IntPair?,
        val startTime: Long?,
        val channelSlug: String?,
        val contentDescription: TextResource,
        val clickAccessibilityLabel: TextResource,
        val longClickAccessibilityLabel: TextResource? = null,
        val onClick: () -> Unit,
        val onLongClick: (() -> Unit)? = null
) : SpotItem() {
    /**
     * Fields are checked one by one, and the first mismatch returns false. onClick and onLongClick
     * are compared with the function objects' own equals, which for plain lambdas is identity.
     * Rebuilding an item with fresh lambdas therefore makes it unequal even when all its data
     * matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeroItem) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (metadata != other.metadata) return false
        if (hasVideo != other.hasVideo) return false
        if (videoTeaserUrl != other.videoTeaserUrl) return false
        if (subtitle != other.subtitle) return false
        if (badge != other.badge) return false
        if (image != other.image) return false
        if (backgroundImage != other.backgroundImage) return false
        if (backgroundGradient != other.backgroundGradient) return false
        if (startTime != other.startTime) return false
        if (channelSlug != other.channelSlug) return false
        if (contentDescription != other.contentDescription) return false
        if (clickAccessibilityLabel != other.clickAccessibilityLabel) return false
        if (longClickAccessibilityLabel != other.longClickAccessibilityLabel) return false
        if (onClick != other.onClick) return false
        if (onLongClick != other.onLongClick) return false
        return true
    }

    override fun hashCode(): Int {
        // This is a 31-multiplier fold over the fields in declaration order, with each null adding
        // 0. For example, with id and title hashes h and t, the running value after the second
        // step is 31h + t.
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + metadata.hashCode()
        result = 31 * result + hasVideo.hashCode()
        result = 31 * result + (videoTeaserUrl?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (badge?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (backgroundGradient?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (channelSlug?.hashCode() ?: 0)
        result = 31 * result + contentDescription.hashCode()
        result = 31 * result + clickAccessibilityLabel.hashCode()
        result = 31 * result + (longClickAccessibilityLabel?.hashCode()
                ?: 0)
        result = 31 * result + onClick.hashCode()
        result = 31 * result + (onLongClick?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property in declaration order, including both callbacks.
     */
    override fun toString(): String {
        return "HeroItem(id=$id, title=$title, metadata=$metadata, hasVideo=$hasVideo, videoTeaserUrl=$videoTeaserUrl, subtitle=$subtitle, badge=$badge, image=$image, backgroundImage=$backgroundImage, backgroundGradient=$backgroundGradient, startTime=$startTime, channelSlug=$channelSlug, contentDescription=$contentDescription, clickAccessibilityLabel=$clickAccessibilityLabel, longClickAccessibilityLabel=$longClickAccessibilityLabel, onClick=$onClick, onLongClick=$onLongClick)"
    }


}
