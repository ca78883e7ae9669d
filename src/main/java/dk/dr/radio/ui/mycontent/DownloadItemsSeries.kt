/*
 * Groups downloaded episodes by their series id and builds one DownloadsItemViewModel per group,
 * with the episode ids, the series if it could be fetched, and the summed content length. Episodes
 * without a series share one group keyed null, which needs no lookup. An empty input yields a
 * single empty-state item instead.
 */
package dk.dr.radio.ui.mycontent

import androidx.media3.exoplayer.offline.Download
import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun MyContentViewModel.downloadItemsSeries(
    episodes: List<Pair<Download, EpisodeModel>>
): List<BaseItemViewModel> = episodes.groupBy { it.second.series?.id }.map { group ->
    val downloads = group.value.map { it.first }
    val seriesEpisodes = group.value.map { it.second }
    val series = if (group.key != null) try {
        seriesRepository.get(group.key!!).first()
    } catch (ex: CancellationException) {
        // Cancellation is rethrown before the broader catches below can handle it.
        throw ex
    } catch (ex: NoInternetException) {
        // Vis en episode i listen selvom serien ikke kan findes pga. netværksfejl
        null
    } catch (ex: Throwable) {
        // Any failure other than a missing connection is logged and rethrown, which aborts the
        // whole list.
        Timber.w(ex, "We Got an exception:  NOT NoInternetException")
        throw ex
    }
    else null
    // Example: two downloads of 10 and 30 bytes in the same series give bytes = 40.
    DownloadsItemViewModel(
        episodeIds = seriesEpisodes.map { it.id }.toTypedArray(),
        series = series,
        bytes = downloads.sumOf { it.contentLength },
    )
}.ifEmpty {
    listOf(
        EmptyItemViewModel(
            title = string(R.string.my_page_empty_list_title_download),
            message = string(R.string.my_page_empty_list_body_download),
            icon = drawable(R.drawable.ic_download_16dp)
        )
    )
}
