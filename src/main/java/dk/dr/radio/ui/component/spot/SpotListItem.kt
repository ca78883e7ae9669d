/*
 * Turns a SpotModel into a ListItem: BaseSpotItem.create picks a wrapper for the spot, and
 * toListItem receives the inputs that fit that wrapper's kind. Episodes get progress, played
 * state, LIST-size metadata and a content description, while series get a following state. Any
 * other wrapper kind throws during construction.
 */
package dk.dr.radio.ui.component.spot

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.spot.BaseSpotItem
import dk.dr.radio.core.ui.model.spot.EpisodeSpotItem
import dk.dr.radio.core.ui.model.spot.SeriesSpotItem
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.toListItem

import kotlinx.coroutines.CoroutineScope

open class SpotListItem(
    spot: SpotModel,
    actionHandler: SingleEventActionHandler,
    coroutineScope: CoroutineScope,
    onClick: (index: Int) -> Unit,
    onSecondaryClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    val item: ListItem

    init {
        val wrapper = BaseSpotItem.create(spot, actionHandler, coroutineScope)

        // Only the episode branch forwards onLongClick, and it shows the more button only for
        // playable spots. The series branch forwards onClick, onSecondaryClick, onCheckedChange
        // and the following flow. Each branch assigns item exactly once.
        when (wrapper) {
            is EpisodeSpotItem ->
                item = spot.toListItem(
                    onClick = onClick,
                    onSecondaryClick = onSecondaryClick,
                    progress = wrapper.progressFractionFlow,
                    hasBeenPlayed = wrapper.hasBeenPlayedFlow,
                    metadata = wrapper.getMetadataFlow(BaseSpotItemViewModel.Size.LIST),
                    contentDescription = wrapper.contentDescriptionFlow,
                    showMoreButton = wrapper.spot.isPlayable,
                    onCheckedChange = onCheckedChange,
                    onLongClick = onLongClick
                )

            is SeriesSpotItem ->
                item = spot.toListItem(
                    onClick = onClick,
                    onSecondaryClick = onSecondaryClick,
                    isFollowing = wrapper.isFollowingFlow,
                    onCheckedChange = onCheckedChange
                )

            else -> throw IllegalArgumentException("Unsupported wrapper type: $wrapper")
        }
    }
}
