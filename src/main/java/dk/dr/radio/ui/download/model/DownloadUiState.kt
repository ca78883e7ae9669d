/*
 * Holds the texts, download state and downloadable flag that a download control is drawn from.
 */
package dk.dr.radio.ui.download.model

import dk.dr.radio.resource.TextResource

internal data class DownloadUiState(
    val text: TextResource,
    val contentDescription: TextResource,
    val downloadState: DownloadState,
    val downloadable: Boolean
)
