/*
 * Holds the text, accessibility description and download state that a download button shows.
 */
package dk.dr.radio.ui.download.model

import dk.dr.radio.resource.TextResource

data class DownloadActionUiState(
    val text: TextResource,
    val contentDescription: TextResource,
    val downloadState: DownloadState,
    val downloadable: Boolean,
)
