/*
 * Turns channel models into live channel cards. Each channel is paired with the first live
 * container that has the same id. Channels without a container are dropped unless they are flow
 * channels. Each remaining card gets a chosen live channel and a click handler that plays or
 * pauses it.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.audioplayer.PlaybackCommand
import dk.dr.radio.repository.live.LiveChannel
import dk.dr.radio.repository.live.LiveChannelContainer
import dk.dr.radio.repository2.model.ChannelModel

/**
 * Cards keep the order of channels, but the index counts only the kept channels. With three
 * channels where the second is dropped, the third card gets index 1.
 */
internal fun buildChannelItems(
	channels: List<ChannelModel>,
	liveChannels: List<LiveChannelContainer>,
	districtName: CharSequence,
	subViewModel: LiveRadioViewModel.ChannelsSubViewModel,
	viewModel: LiveRadioViewModel,
): List<LiveRadioViewModel.LiveChannelCard> =
	channels.map { channel ->
		liveChannels.firstOrNull { it.id == channel.id } to channel
	}.filter { (container, channel) ->
		container != null || channel.isFlowChannel
	}.mapIndexed { index, (container, channel) ->
		val liveChannelList = container?.liveChannelListWEpg
		// Prefers the entry for districtName, then the container's first entry. Without a list,
		// or with an empty one, the sub view model supplies a fallback.
		val liveChannel: LiveChannel =
			liveChannelList?.firstOrNull { it.districtName == districtName }
				?: if (container != null && liveChannelList != null) liveChannelList
					.firstOrNull() ?: subViewModel.getFallbackLiveChannel(channel)
				else subViewModel.getFallbackLiveChannel(channel)

		// The click sends liveChannel.channelId, taken from the picked live channel, not
		// channel.id.
		viewModel.LiveChannelCard(
			channel.id,
			channel.title,
			liveChannel,
			index
		) { isSelected ->
			subViewModel.onItemClicked(
				channelId = liveChannel.channelId,
				playerCommand = if (isSelected) {
					// A selected card means play, and a deselected card means pause.
					PlaybackCommand.PLAY
				} else {
					PlaybackCommand.PAUSE
				}
			)
		}
	}
