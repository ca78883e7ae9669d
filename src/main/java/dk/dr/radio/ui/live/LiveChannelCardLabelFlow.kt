/*
 * Wraps a Boolean? playing-state flow as a label flow, where each collection passes values through
 * LiveChannelCardLabelCollector, giving one label per value.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.resource.TextResource

class LiveChannelCardLabelFlow(private val flow: kotlinx.coroutines.flow.Flow<Boolean?>, private val card: LiveRadioViewModel.LiveChannelCard) : kotlinx.coroutines.flow.Flow<TextResource> {
    suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<TextResource>) {
        flow.collect(LiveChannelCardLabelCollector(collector, card))
    }
}
