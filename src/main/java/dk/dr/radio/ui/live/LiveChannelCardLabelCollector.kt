/*
 * Maps each playing-state value to an accessibility label built from the card's accessibility
 * channel name and its title.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.R
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string

class LiveChannelCardLabelCollector(private val collector: kotlinx.coroutines.flow.FlowCollector<TextResource>, private val card: LiveRadioViewModel.LiveChannelCard) : kotlinx.coroutines.flow.FlowCollector<Boolean?> {
    suspend override fun emit(value: Boolean?) {
        // true picks the playing label and false the plain one, while null emits
        // TextResource.EMPTY.
        return collector.emit(when (value) {
            true -> R.string.accessibility_live_item_channel_label_playing.string(card.liveChannel.channelNameForAccessibility, card.title)
            false -> R.string.accessibility_live_item_channel_label.string(card.liveChannel.channelNameForAccessibility, card.title)
            else -> TextResource.EMPTY
        })
    }
}
