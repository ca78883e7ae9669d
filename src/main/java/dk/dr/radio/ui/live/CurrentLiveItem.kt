/*
 * Returns the card at an index, or null when the index is out of range.
 */
package dk.dr.radio.ui.live

internal class CurrentLiveItem {
    suspend operator fun invoke(list: kotlin.collections.List<dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard>, i: Int): dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard? = list.getOrNull(i)
}
