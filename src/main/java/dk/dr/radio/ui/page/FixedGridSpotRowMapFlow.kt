/*
 * Wraps a flow of live channels as a flow of channel models, handing each value to
 * FixedGridChannelMapCollector, which skips nulls and retitles a copy of the spot.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.SpotModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FixedGridSpotRowMapFlow(private val channels: Flow<LiveChannel?>,
    private val spotModel: SpotModel) : Flow<ChannelModel> {
  override suspend fun collect(collector: FlowCollector<ChannelModel>) {
    channels.collect(FixedGridChannelMapCollector<ChannelModel>(collector, spotModel))
  }
}
