package dk.dr.radio.ui.feedscreen.podcast

import dk.dr.radio.repository.podcast.BrowseItemType

/**
 * Pairs an optional long-press action with the item type it belongs to. It is inactive by default.
 */
data class LongPressWrapper(
    val action: (() -> Unit)?,
    val browseItemType: BrowseItemType,
    val isActive: Boolean = false
)
