/*
 * Models what an episode's action sheet shows: Loading until data arrives, then Ready with a
 * title, an optional image, metadata text and a list of action buttons.
 */
package dk.dr.radio.ui.episode.model

import androidx.compose.runtime.Immutable
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton

sealed class EpisodeActionsUiState {
    @Immutable
    data object Loading : EpisodeActionsUiState()

    @Immutable
    data class Ready(
        val title: String,
        val image: BaseSpotItemViewModel.Image?,
        val metadata: TextResource,
        val actions: List<ActionButton>,
    ) : EpisodeActionsUiState()
}
