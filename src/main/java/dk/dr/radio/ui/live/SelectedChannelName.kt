/*
 * Returns the display channel name of the given live card.
 */
package dk.dr.radio.ui.live

internal class SelectedChannelName {
    suspend operator fun invoke(card: dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard): String = card.channelName
}
