/*
 * Starts an offline download for an episode. It first records analytics and segment events and
 * shows a "download starting" snackbar, then loads the episode's series so the series image can
 * travel with the download. Next it builds a media3 DownloadRequest and wraps it in a
 * DownloadService intent that also carries thumbnail URIs and the series id. Finally it starts
 * that service through the delegated action handler.
 */
package dk.dr.radio.ui.usecase

import android.app.Application
import android.content.Intent
import androidx.media3.exoplayer.offline.DownloadRequest
import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.startService
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ImageAssetModel
import kotlinx.coroutines.flow.first

/**
 * Implements SingleEventActionHandler by delegating to actionHandler, which is what lets invoke
 * call startService on itself.
 */
class DownloadUseCase(
    actionHandler: SingleEventActionHandler,
    private val application: Application,
    private val segmentTracker: SegmentTracker,
    private val seriesRepository: SeriesRepository,
    private val tracker: DRTracker,
    private val snackbarManager: SnackbarManager
) : SingleEventActionHandler by actionHandler {
    suspend operator fun invoke(episode: EpisodeModel) {
        tracker.trackEvent(EventType.DOWNLOAD, mapOf("urn" to episode.id), episode.learnId)

        // Segment
        if (episode.productionNumber != null) {
            // Segment tracking only happens for episodes with a production number; the general
            // tracker call above runs for every episode.
            segmentTracker.trackDownload(episode)
        }

        // Snackbar
        snackbarManager.sendSnackbarEvent(SnackbarEvent.DownloadStarting(episode))

        // Download
        val series = episode.series?.let { it -> seriesRepository.get(it.id, true).first() }
        // The episode id serves as both the download id and the custom cache key, so cached media
        // is keyed by episode rather than by the mp3 URL.
        val downloadRequest = DownloadRequest.Builder(episode.id, episode.mp3Url.toUriOrEmpty())
            .setCustomCacheKey(episode.id)
            .build()
        // One dimension is used for both width and height, giving square thumbnails that match the
        // SQUARE ratio picked below.
        val thumbnailSize = application.resources.getDimensionPixelSize(R.dimen.keyline_160)
        val downloadIntent: Intent = DownloadService.buildAddDownloadIntent(application, downloadRequest).apply {
            putExtra(
                "dk.dr.radio.media.offline.KEY_EPISODE_IMAGE_URI",
                episode.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                    .toUriOrEmpty(thumbnailSize, thumbnailSize)
            )
            // This extra is null when the episode has no series.
            putExtra("dk.dr.radio.media.offline.KEY_SERIES_ID", episode.series?.id)
            // The series value is the first emission of the repository flow; this extra ends up
            // null when there is no series or no square series image.
            putExtra(
                "dk.dr.radio.media.offline.KEY_SERIES_IMAGE_URI",
                series?.imageAssets?.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                    ?.toUriOrEmpty(thumbnailSize, thumbnailSize)
            )
        }
        this.startService(downloadIntent)
    }
}
