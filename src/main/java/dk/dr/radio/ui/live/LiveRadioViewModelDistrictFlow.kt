/*
 * Feeds a collector the channel model's district name as a single value when it is set, and
 * otherwise every value of the repository's last-played district name flow.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.repository2.model.ChannelModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun LiveRadioViewModel.emitDistrictName(collector: FlowCollector<String?>, model: ChannelModel) =
    if (model.districtName != null) {
        collector.emitAll(flowOf(model.districtName))
    } else {
        collector.emitAll(channelsRepository.getLastPlayedDistrictName())
    }
