/*
 * Wraps a ListItem as a download row: a single episode with an optional series id, or a series
 * with its episode ids.
 */
package dk.dr.radio.ui.download.model

import dk.dr.radio.ui.page.model.ListItem

sealed class DownloadItem(open val listItem: ListItem) {

    data class EpisodeDownloadsItem(
        override val listItem: ListItem,
        val seriesId: String?,
    ) : DownloadItem(listItem = listItem)

    data class SeriesDownloadsItem(
        override val listItem: ListItem,
        val episodeIds: List<String>,
    ) : DownloadItem(listItem = listItem)
}
