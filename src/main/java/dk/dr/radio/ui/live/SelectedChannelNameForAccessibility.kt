/*
 * Returns the accessibility name of the card's live channel.
 */
package dk.dr.radio.ui.live

internal class SelectedChannelNameForAccessibility {
    suspend operator fun invoke(card: dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard): String = card.liveChannel.channelNameForAccessibility
}
