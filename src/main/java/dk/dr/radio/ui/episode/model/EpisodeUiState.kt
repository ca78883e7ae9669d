/*
 * Describes the episode screen as either Loading or one Ready snapshot that holds everything the
 * screen renders: text, artwork, playback progress, colours, publication dates, an optional
 * rectification notice, the track list and the action buttons.
 */
package dk.dr.radio.ui.episode.model

import androidx.compose.runtime.Immutable
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.page.model.BaseSpotRow

sealed class EpisodeUiState {
    @Immutable
    data object Loading : EpisodeUiState()

    /**
     * Ready carries both raw and preformatted values, such as progress alongside progressString.
     * Two flags tell whether the track list can expand and whether it currently shows all items.
     */
    data class Ready(
        val title: String,
        val hasVideo: Boolean,
        val description: String,
        val metadata: TextResource,
        val seriesTitle: String,
        val image: BaseSpotItemViewModel.Image?,
        val durationString: String,
        val progressString: TextResource,
        val progress: Float,
        val hasBeenPlayed: Boolean,
        val isPlaying: Boolean,
        val isPlayable: Boolean,

        val gradientStart: Int?,
        val accentColor: Int?,

        val publishedAt: String,
        val expiresAt: String?,
        val rectificationState: RectificationState?,
        val trackItems: List<TrackItem>,
        val canShowMoreTrackItems: Boolean,
        val isShowingAllTrackItems: Boolean,
        val primaryActions: List<ActionButton>,
        val moreActions: List<ActionButton>,
        val extraContentRows: List<BaseSpotRow>?,
    ) : EpisodeUiState()
}
