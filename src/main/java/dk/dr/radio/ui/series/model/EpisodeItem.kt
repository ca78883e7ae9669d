/*
 * Holds what one episode row in a series list needs to render. Fixed text, image and the playable
 * flag sit beside flow fields, so metadata, progress, playing and played flags, action buttons and
 * download state can update without building a new item.
 */
package dk.dr.radio.ui.series.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.download.model.DownloadUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * rectificationText and image are nullable, so a row may have neither a correction text nor an
 * image.
 */
internal data class EpisodeItem(
    val id: String,
    val title: String,
    val hasVideo: Boolean,
    val description: String,
    val contentDescription: TextResource,
    val actionSheetMetadata: TextResource,
    val rectificationText: String?,
    val image: BaseSpotItemViewModel.Image?,
    val isPlayable: Boolean,
    val metadata: StateFlow<TextResource>,
    val progress: StateFlow<Float>,
    val isPlaying: StateFlow<Boolean>,
    val hasBeenPlayed: StateFlow<Boolean>,
    val primaryActions: Flow<List<ActionButton>>,
    val moreActions: Flow<List<ActionButton>>,
    val downloadUiState: StateFlow<DownloadUiState>,
)
