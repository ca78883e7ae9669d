/*
 * Screen state for the downloads list: loading, a loaded list of download items, or an error with
 * title, description and actions. Each variant overrides the shared header, so a header is present
 * in every state.
 */
package dk.dr.radio.ui.download.model

import dk.dr.radio.resource.TextResource

sealed class DownloadsUiState(
    open val header: TextResource,
) {
    data class Loading(override val header: TextResource) : DownloadsUiState(header = header)
    data class Success(override val header: TextResource, val items: List<DownloadItem>) :
        DownloadsUiState(header = header)

    /**
     * secondaryAction is nullable, so an error may offer only the primary action.
     */
    data class Error(
        override val header: TextResource,
        val title: TextResource,
        val description: TextResource,
        val primaryAction: TextResource,
        val secondaryAction: TextResource?,
    ) : DownloadsUiState(header = header)
}
