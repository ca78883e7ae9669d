/*
 * Builds the media items shown for downloaded episodes. With a series filter, each episode becomes
 * its own item. Without one, episodes are folded into one item per series, and the tree then caps
 * that list and groups it under the downloads placeholder.
 */
package dk.dr.radio.media.library

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import dk.dr.radio.R
import dk.dr.radio.extension.appendQueryParameters
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.seriesId
import dk.dr.radio.media.extension.setMediaId
import dk.dr.radio.urnlib.URN_8141
import kotlinx.coroutines.flow.first

internal suspend fun downloadedEpisodeItems(
    list: List<MediaMetadata>,
    seriesIdFilter: String?,
    tree: BrowseTree,
    cap: Int,
    groupTitle: CharSequence,
): List<MediaItem> {
    // The filter's value itself is not used here, and this path applies no cap.
    return if (seriesIdFilter != null) {
        list.map { tree.toMediaItemWithSubtitles(it, false) }
    } else {
        val urn = URN_8141.parse("urn:dr:radio:placeholder:downloads")
        // Counts episodes per series id: three episodes of one series and one of another give the
        // counts 3 and 1. Each id must be non-null for the assertion in the lookup below.
        val episodesPerSeries = list.groupingBy { it.seriesId }.eachCount()
        val derived =
            episodesPerSeries.map { (seriesId, seriesEpisodeCount) ->
                val seriesMetadata = tree.mediaMetadataManager.getSeries(seriesId!!).first()
                // Adding qSeriesId to the shared placeholder URN gives each series item its own
                // media id.
                val mediaId = urn.appendQueryParameters("qSeriesId" to seriesMetadata.id)
                val subtitle: CharSequence =
                    tree.context.getString(
                        R.string.auto_series_with_downloads_subtitle_fmt,
                        tree.context.resources.getQuantityString(
                            R.plurals.episode_count__fmt,
                            seriesEpisodeCount,
                            seriesEpisodeCount,
                        ),
                    )
                seriesMetadata
                    .buildUpon()
                    .apply {
                        setMediaId(mediaId.toString())
                        setArtist(subtitle)
                    }
                    .build()
            }
        tree.toMediaItems(
            metadataList = derived,
            cap = cap,
            groupTitle = groupTitle,
            groupUri = "urn:dr:radio:placeholder:downloads",
        )
    }
}
