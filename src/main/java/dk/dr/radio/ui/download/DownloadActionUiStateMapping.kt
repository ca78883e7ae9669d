/*
 * Builds a DownloadActionUiState from a (label, description) text pair and a download state.
 */
package dk.dr.radio.ui.download

import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.download.model.DownloadState

/**
 * A null offline state still counts as downloadable; only an explicit false turns it off.
 */
private suspend fun downloadActionUiState(
    texts: Pair<TextResource, TextResource>,
    downloadState: DownloadState,
    offlineState: Boolean?
) = DownloadActionUiState(
    text = texts.first,
    contentDescription = texts.second,
    downloadState = downloadState,
    downloadable = offlineState != false,
)
