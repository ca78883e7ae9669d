/*
 * Describes one row of a page list as display data plus its callbacks. Fields typed as StateFlow
 * can change after the row is built and are meant to be collected by the UI, while plain fields
 * are fixed. Null marks a part the row lacks.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import kotlinx.coroutines.flow.StateFlow

/**
 * onSecondaryClick defaults to a no-op. The long-click and checked-change handlers stay null
 * unless supplied. isToggled is null when the row has no toggle state.
 */
data class ListItem(
    val id: String,
    val title: TextResource,
    val metadata: StateFlow<TextResource>,
    val hasBeenPlayed: StateFlow<Boolean>?,
    val hasVideo: Boolean,
    val supertitle: TextResource?,
    val subtitle: TextResource?,
    val badge: BadgeItemViewModel?,
    val progress: StateFlow<Float>?,
    val image: BaseSpotItemViewModel.Image?,
    val isFollowing: StateFlow<Boolean>?,
    val showMoreButton: Boolean,
    val isToggled: Boolean? = null,
    val contentDescription: StateFlow<TextResource>,
    val clickAccessibilityLabel: TextResource,
    val longClickAccessibilityLabel: TextResource? = null,
    val onClick: (Int) -> Unit,
    val onSecondaryClick: () -> Unit = {},
    val onLongClick: (() -> Unit)? = null,
    val onCheckedChange: ((Boolean) -> Unit)? = null,
) : SpotItem()
