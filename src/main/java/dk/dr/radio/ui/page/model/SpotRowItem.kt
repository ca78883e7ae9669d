/*
 * Holds everything one spot tile needs to render: texts, play state, progress, image,
 * accessibility labels and click callbacks, as built by toSmallSpotItem.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BadgeItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * onClick receives an Int index. The long-click callback and its accessibility label are optional
 * and default to null.
 */
data class SpotRowItem(
    val id: String,
    val title: TextResource,
    val metadata: TextResource,
    val hasBeenPlayed: Boolean,
    val hasVideo: Boolean,
    val supertitle: TextResource?,
    val subtitle: TextResource?,
    val badge: BadgeItemViewModel?,
    val progress: Float?,
    val isPlaying: Boolean,
    val image: BaseSpotItemViewModel.Image?,
    val contentDescription: TextResource,
    val clickAccessibilityLabel: TextResource,
    val longClickAccessibilityLabel: TextResource? = null,
    val onClick: (Int) -> Unit,
    val onSecondaryClick: () -> Unit,
    val onLongClick: (() -> Unit)? = null,
) : SpotItem()
