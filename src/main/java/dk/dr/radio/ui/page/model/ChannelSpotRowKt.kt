/*
 * Builds the channel-row tile for a ChannelModel. The icon resource is looked up from the
 * channel's slug, and the content description comes from AccessibilityHelper using the channel's
 * title and slug, passed through string().
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.getClickAccessibilityLabel
import dk.dr.radio.resource.string

fun ChannelModel.toChannelSpotRowItem(onClick: () -> Unit): ChannelSpotRowItem {
    return ChannelSpotRowItem(
        id = this.id,
        drawableId = ChannelUtils.getChannelImageRes(this.slug),
        contentDescription = string(AccessibilityHelper.channelNameForAccessibility(title, slug)),
        clickAccessibilityLabel = this.getClickAccessibilityLabel(),
        onClick = onClick
    )
}
