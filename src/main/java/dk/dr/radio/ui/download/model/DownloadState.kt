/*
 * Models a download's lifecycle: idle, queued, downloading with a progress value, or completed.
 */
package dk.dr.radio.ui.download.model

sealed class DownloadState {
    /**
     * A queued download counts as downloading too, so callers treat waiting and active downloads
     * alike.
     */
    val isDownloading get() = this is Queued || this is Downloading

    data object Idle : DownloadState()
    data object Queued : DownloadState()
    data object Completed : DownloadState()
    data class Downloading(
        val progress: Float,
    ) : DownloadState()
}
