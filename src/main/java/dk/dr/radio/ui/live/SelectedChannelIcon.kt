/*
 * Resolves a card's channel icon by converting its live channel slug to a channel slug, then
 * looking up that channel's drawable resource.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.core.ui.Util
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable

internal class SelectedChannelIcon {
    suspend operator fun invoke(card: dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard): DrawableResource {
        val channelSlug = ChannelUtils.slugToChannelSlug(card.liveChannel.slug)
        return Util.getChannelResource(channelSlug).drawable()
    }
}
