/*
 * Moves the current item to the first card whose parentId equals the given id. It reads the
 * present list of cards once.
 */
package dk.dr.radio.ui.live

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

internal suspend fun selectChannelById(
	items: StateFlow<List<LiveRadioViewModel.LiveChannelCard>>,
	currentItem: MutableSharedFlow<Int>,
	id: String,
) {
	val index = items.first().indexOfFirst { it.parentId == id }
	// If no card matches, nothing is emitted, so the current item does not change.
	if (index < 0) return
	currentItem.emit(index)
}
