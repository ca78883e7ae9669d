/*
 * Builds an EpisodeCell for an episode by creating an EpisodeSpotItem from the episode, action
 * handler and coroutine scope. That item's flows and action lists are then passed into
 * toEpisodeCell. The result is built once during construction and exposed as item.
 */
package dk.dr.radio.ui.component.spot

import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.spot.EpisodeSpotItem
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.page.model.toEpisodeCell

import kotlinx.coroutines.CoroutineScope

class SpotEpisodeCell(
    episode: EpisodeModel,
    actionHandler: SingleEventActionHandler,
    coroutineScope: CoroutineScope,
    showDescription: Boolean = true
) {
    val item: EpisodeCell


    init {
        // The spot item is not stored; only the flows and actions read from it are passed on, with
        // metadata requested at CELL size.
        val spotItem = EpisodeSpotItem(episode, actionHandler, coroutineScope)

        item = episode.toEpisodeCell(
            metadata = spotItem.getMetadataFlow(BaseSpotItemViewModel.Size.CELL),
            progress = spotItem.progressFractionFlow,
            isPlaying = spotItem.isPlayingFlow,
            hasBeenPlayed = spotItem.hasBeenPlayedFlow,
            contentDescription = spotItem.episodeItemContentDescriptionFlow,
            primaryActions = spotItem.primaryActions,
            moreActions = spotItem.moreActions,
            downloadUiState = spotItem.downloadUiStateFlow,
            showDescription = showDescription
        )
    }
}
