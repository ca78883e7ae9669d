/*
 * Keeps only the channels whose districtName is null or empty.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.repository2.model.ChannelModel

internal fun filterBaseChannels(
	channels: List<ChannelModel>,
): List<ChannelModel> {
	return channels.filter { it.districtName.isNullOrEmpty() }
}
