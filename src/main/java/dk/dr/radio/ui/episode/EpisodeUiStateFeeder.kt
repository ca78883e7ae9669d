package dk.dr.radio.ui.episode

import dk.dr.radio.resource.TextResource

// Combines the latest progress, metadata and track list state into one input.
internal suspend fun feedEpisodeUiState(
    progressFraction: Float,
    metadata: TextResource,
    isShowingAllTrackItems: Boolean,
): EpisodeUiStateInput = EpisodeUiStateInput(progressFraction, metadata, isShowingAllTrackItems)
