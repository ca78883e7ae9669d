/*
 * Holds one episode as a list cell, EpisodeCell, and builds it from an EpisodeModel through the
 * toEpisodeCell extension. Fixed fields (id, title, video flag, description, rectification text,
 * image) are copied once when the cell is built. Changing state such as metadata, progress,
 * playing, played, actions and download state comes in as flows the caller supplies, and the
 * extension passes them through unchanged. The cell only forwards these flows and never creates or
 * updates them itself. description is null when the episode has none or when showDescription was
 * false, and image is null when no square image asset matches.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.toImage
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.download.model.DownloadActionUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The StateFlow fields always have a current value that can be read without collecting.
 * primaryActions and moreActions are plain Flows with no current value, so a view has to collect
 * them before it can show any actions.
 */
data class EpisodeCell(val id: String,
                       val learnId: String?,
                       val title: String,
                       val hasVideo: Boolean,
                       val description: String?,
                       val contentDescription: StateFlow<TextResource?>,
                       val rectificationText: String?,
                       val image: BaseSpotItemViewModel.Image?,
                       val isPlayable: Boolean,
                       val metadata: StateFlow<TextResource?>,
                       val progress: StateFlow<Float>,
                       val isPlaying: StateFlow<Boolean>,
                       val hasBeenPlayed: StateFlow<Boolean>,
                       val primaryActions: Flow<List<ActionButton>>,
                       val moreActions: Flow<List<ActionButton>>,
                       val downloadUiState: StateFlow<DownloadActionUiState>
) : SpotItem()

// region Transformers

fun EpisodeModel.toEpisodeCell(metadata: StateFlow<TextResource?>,
                               progress: StateFlow<Float>,
                               isPlaying: StateFlow<Boolean>,
                               hasBeenPlayed: StateFlow<Boolean>,
                               contentDescription: StateFlow<TextResource?>,
                               primaryActions: Flow<List<ActionButton>>,
                               moreActions: Flow<List<ActionButton>>,
                               downloadUiState: StateFlow<DownloadActionUiState>,
                               showDescription: Boolean
) = EpisodeCell(
    id = id,
    learnId = learnId,
    title = title,
    hasVideo = hasVideo,

    description = if (showDescription) description else null,
    contentDescription = contentDescription,

    rectificationText = rectification?.text,
    image = imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),

    isPlayable = isPlayable,
    metadata = metadata,
    progress = progress,
    isPlaying = isPlaying,
    hasBeenPlayed = hasBeenPlayed,
    primaryActions = primaryActions,
    moreActions = moreActions,
    downloadUiState = downloadUiState
)

// endregion
