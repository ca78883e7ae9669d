/*
 * Holds everything one simple list row needs to be shown and to respond to input: its texts,
 * optional badge, progress and image, its state flags, accessibility labels, and the callbacks for
 * click, secondary click, long press and toggle.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * Callers may leave out optional interactions, since onLongClick, onCheckedChange and isToggled
 * default to null and onSecondaryClick to a no-op; data class equality also compares the lambdas.
 */
data class ListItemSimple(
    val id: String,
    val title: TextResource,
    val metadata: TextResource,
    val hasBeenPlayed: Boolean = false,
    val hasVideo: Boolean,
    val supertitle: TextResource?,
    val subtitle: TextResource?,
    val badge: BadgeItemViewModel?,
    val progress: Float?,
    val image: BaseSpotItemViewModel.Image?,
    val isFollowing: Boolean?,
    val showMoreButton: Boolean,
    val isToggled: Boolean? = null,
    val contentDescription: TextResource,
    /**
     * Accessibility label for the click action on the row.
     */
    val clickAccessibilityLabel: TextResource,
    /**
     * Accessibility label for the long-press action on the row.
     */
    val longClickAccessibilityLabel: TextResource? = null,
    val onClick: (Int) -> Unit,
    val onSecondaryClick: () -> Unit = {},
    val onLongClick: (() -> Unit)? = null,
    val onCheckedChange: ((Boolean) -> Unit)? = null,
) : SpotItem()
