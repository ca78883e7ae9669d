/*
 * Holds what one followed-series tile needs: id, optional image, click action with accessibility
 * texts, and a new-episode flag.
 */
package dk.dr.radio.ui.your_sound.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

data class FollowItem(
    val id: String,
    val image: BaseSpotItemViewModel.Image?,
    val onClick: () -> Unit,
    val contentDescription: TextResource,
    val onClickLabel: TextResource,
    val hasNewEpisode: Boolean,
)
