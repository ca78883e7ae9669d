/*
 * Wraps a source flow of channel card lists so that collectors receive only non-empty lists, by
 * collecting through ChannelsFilterCollector.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.ui.live.LiveRadioViewModel.LiveChannelCard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelsFilterFlow(
    private val source: Flow<List<LiveChannelCard>>
) : Flow<List<LiveChannelCard>> {
    override suspend fun collect(collector: FlowCollector<List<LiveChannelCard>>) {
        source.collect(ChannelsFilterCollector(collector))
    }
}
