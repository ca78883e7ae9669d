/*
 * Gives true only when the card's live channel has a non-empty district slug.
 */
package dk.dr.radio.ui.live

internal class ShowDistrictChooserSelector {
    suspend operator fun invoke(card: dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard): Boolean = card.liveChannel.districtSlug.isNotEmpty()
}
