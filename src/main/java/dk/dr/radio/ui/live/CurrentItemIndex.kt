/*
 * Finds which card to show. An explicit selectedIndex wins. Otherwise it is the first card whose
 * parentId matches the selected channel's id or its parent's id.
 */
package dk.dr.radio.ui.live

import dk.dr.radio.repository2.model.ChannelModel

internal fun currentItemIndex(
	selectedChannel: ChannelModel?,
	channels: List<LiveRadioViewModel.LiveChannelCard>,
	selectedIndex: Int?,
): Int {
	if (selectedIndex != null) return selectedIndex

	// No match gives -1, which coerceAtLeast raises to 0, the first card.
	return channels.indexOfFirst {
		it.parentId == selectedChannel?.id ||
				it.parentId == selectedChannel?.parent?.id
	}.coerceAtLeast(0)
}
