/*
 * Builds the state of the downloads screen by joining completed downloads from the media3
 * DownloadManager with episode and series data from the repositories. With a series id argument it
 * lists that series' downloaded episodes; without one it shows one row per series. The items flow
 * restarts whenever the retrier fires and wraps results and failures in Result, and uiState turns
 * that into Loading, Error or Success. UiEvents handles navigation, retry, error reporting and
 * deletion. Deletion suspends until a confirmation dialog answers, then starts DownloadService
 * with a remove intent.
 */
package dk.dr.radio.ui.download

import android.app.Application
import android.icu.text.MeasureFormat
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.api2.UnexpectedException
import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.startService
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.spot.EpisodeSpotItem
import dk.dr.radio.core.util.DataUnit
import dk.dr.radio.core.util.format
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.offline.DownloadService
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getEpisodePlayedStatus
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.download.model.DownloadItem
import dk.dr.radio.ui.download.model.DownloadsUiState
import dk.dr.radio.ui.download.model.toEpisodeDownloadListItem
import dk.dr.radio.ui.download.model.toSeriesDownloadsListItem
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * args.seriesId picks the mode: null shows the per-series overview, an empty string shows episodes
 * without a series, and any other value shows that series' episodes.
 */
class DownloadsViewModel(
    args: DownloadsFragmentArgs,
    private val application: Application,
    downloadManager: DownloadManager,
    internal val episodesRepository: EpisodesRepository,
    internal val seriesRepository: SeriesRepository,
    internal val offlineImageManager: OfflineImageManager,
    private val audioServiceConnection: AudioServiceConnection
) : DRViewModel2() {

    /**
     * Resolved lazily through Koin with this view model as its parameter, so it is only created on
     * the first onReportErrorClicked.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    /**
     * Nothing in the view model's own state changes here. The shown list is derived only from the
     * download manager's completed downloads, and one intent carries every id plus the optional
     * series id.
     */
    private fun deleteEpisodes(episodeIds: List<String>, seriesId: String?) {
        startService(
            DownloadService.buildRemoveMultipleDownloadsIntent(
                context = application,
                ids = episodeIds.toTypedArray(),
                seriesId = seriesId
            )
        )
    }

    /**
     * A null title means the overall downloads screen. An empty title, which onItemClick(null)
     * produces, means the collection of episodes without a series. Any other title is shown as
     * given.
     */
    private val header: TextResource = when (val title: String? = args.seriesTitle) {
        null -> string(R.string.your_sound_downloads_title)
        else -> if (title.isEmpty()) string(R.string.download__no_series_collection_title) else string(title)
    }

    /**
     * Each dispatchRetry makes transformLatest below cancel the running collection and rebuild the
     * list from scratch.
     */
    private val retrier = retryFlow()

    /**
     * The value is null until the first list or failure arrives, and uiState shows null as
     * Loading.
     */
    private val items: StateFlow<Result<List<DownloadItem>>?> =
        retrier.transformLatest {
            // Only STATE_COMPLETED downloads are listed, so queued or running downloads never
            // appear here.
            emitAll(downloadManager.getDownloadsByStates(Download.STATE_COMPLETED)
                .mapLatest { downloads ->
                    val seriesId: String? = args.seriesId

                    if (seriesId != null) {
                        // first() takes one snapshot of the episodes for each downloads emission.
                        // A change to the episodes alone does not rebuild the list until the
                        // downloads emit again.
                        val episodes = when (seriesId.isEmpty()) {
                            true -> episodesRepository.getEpisodesWithoutSeries()
                            else -> episodesRepository.getBySeries(seriesId)
                        }.first()
                        buildList {
                            // Rows follow the repository's episode order. Episodes with no
                            // completed download are dropped, and a download whose id matches no
                            // episode is ignored.
                            val downloadsById = downloads.associateBy { s -> s.request.id }

                            episodes.mapNotNull { episode ->
                                downloadsById[episode.id]?.let {
                                    DownloadItem.EpisodeDownloadsItem(
                                        EpisodeDownloadListItem(episode, it).item, episode.series?.id
                                    )
                                }
                            }.let(::addAll)

                            // An empty result pops this screen instead of leaving an empty series
                            // page, although the empty list is still emitted as Success.
                            if (isEmpty()) {
                                Timber.w("Could not show downloads - no episodes found: ${args.seriesId} ${args.seriesTitle}")
                                popBackStack()
                            }
                        }
                    } else {
                        // Each download is looked up one at a time, in download order, before
                        // grouping by series id. Episodes without a series share the null key and
                        // end up in a single row with a null series.
                        buildList {
                            // Downloads whose episode lookup fails with an UnexpectedException are removed
                            downloads.mapNotNull { download ->
                                try {
                                    episodesRepository.get(download.request.id)
                                        .first()
                                        .let { episodeModel -> download to episodeModel }
                                } catch (throwable: Throwable) {
                                    // Cancellation is rethrown so that mapLatest and
                                    // transformLatest can still cancel this work.
                                    when (throwable) {
                                        is CancellationException -> throw throwable
                                        else -> when (throwable.cause) {
                                            is UnexpectedException -> {
                                                // Only a lookup failure whose cause is an
                                                // UnexpectedException removes the download and skips
                                                // it. Any other failure propagates to catch, and the
                                                // whole list becomes Result.failure.
                                                downloadManager.removeDownload(download.request.id)
                                                null
                                            }

                                            else -> throw throwable
                                        }
                                    }
                                }
                            }
                                .groupBy { it.second.series?.id }
                                .forEach { (seriesId, downloadAndEpisodes) ->
                                    val (downloads, episodes) = downloadAndEpisodes.unzip()
                                    // The series lookup is only tolerant of NoInternetException,
                                    // which yields a null series so the row relies on the offline
                                    // fallback image. Other errors are logged and fail the whole
                                    // list.
                                    val series = seriesId?.let { sId ->
                                        try {
                                            seriesRepository.get(sId).first()
                                        } catch (throwable: Throwable) {
                                            when (throwable) {
                                                is CancellationException -> throw throwable

                                                is NoInternetException -> null

                                                else -> {
                                                    Timber.w(throwable, "Downloads exception: NOT NoInternetException")
                                                    throw throwable
                                                }
                                            }
                                        }
                                    }
                                    // The ids are kept in the row so that deleting a series row
                                    // removes exactly these episodes.
                                    val episodeIds = episodes.map { it.id }
                                    // The size is the sum of each download's contentLength; for
                                    // example, downloads of 30 MB and 45 MB give 75 MB. A null
                                    // series passes null to onItemClick, which opens the no-series
                                    // list.
                                    val listItem = series.toSeriesDownloadsListItem(
                                        episodeCount = episodeIds.size,
                                        fallbackImageUri = seriesId?.let(offlineImageManager::getImage),
                                        downloadSize = downloads.sumOf { it.contentLength },
                                        onClick = { onItemClick(series) }
                                    )
                                    add(DownloadItem.SeriesDownloadsItem(listItem, episodeIds))
                                }
                        }
                    }.let { item -> Result.success(item) }
                }
                .catch { emit(Result.failure(it)) })
        }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                null
            )

    /**
     * Maps null to Loading, a failure to Error and a list to Success, always reusing the same
     * header.
     */
    val uiState: StateFlow<DownloadsUiState> = items.mapLatest {
        when {
            it == null -> DownloadsUiState.Loading(header)
            // Every failure shows the retry button. Only the report button depends on the
            // exception type.
            it.isFailure -> {
                val throwable = it.exceptionOrNull()
                DownloadsUiState.Error(
                    header = header,
                    title = string(R.string.error_title_generic),
                    description = string(R.string.error_body_cant_fetch_content),
                    primaryAction = string(R.string.error_button_try_again),
                    secondaryAction = when (throwable) {
                        is RepositoryException -> when {
                            // Connection problems hide the report button, since reporting them
                            // would not help.
                            throwable.isCauseConnectionRelated() -> null
                            else -> string(R.string.error_button_report_error)
                        }

                        else -> string(R.string.error_button_report_error)
                    }
                )
            }

            else -> DownloadsUiState.Success(header, it.getOrThrow())
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        DownloadsUiState.Loading(header)
    )

    /**
     * These callbacks are invoked by the UI. Retry only re-triggers the items flow and does not
     * reset uiState to Loading first.
     */
    val uiEvents: UiEvents = object : UiEvents {

        override fun onNavigationClicked() {
            navigateUp()
        }

        override fun onRetryClicked() {
            retrier.dispatchRetry()
        }

        override fun onReportErrorClicked() {
            reportErrorUseCase()
        }

        override fun onExploreClicked() {
            navigateTo(NavGraphDirections.actionSearchFromRight())
        }

        // Suspends until the dialog answers and returns true after deletion has been started,
        // false otherwise. An empty series id is turned into null before it reaches the remove
        // intent. For a series row, the row's own id serves as the series id.
        override suspend fun onDeleteItem(downloadItem: DownloadItem): Boolean =
            suspendCoroutine { continuation ->
                when (downloadItem) {
                    is DownloadItem.EpisodeDownloadsItem ->
                        showDeleteDialog(
                            episodeIds = listOf(downloadItem.listItem.id),
                            seriesId = downloadItem.seriesId?.takeIf { it.isNotEmpty() },
                            onSuccess = { continuation.resume(true) },
                            onCancel = { continuation.resume(false) }
                        )

                    is DownloadItem.SeriesDownloadsItem -> showDeleteDialog(
                        episodeIds = downloadItem.episodeIds,
                        seriesId = downloadItem.listItem.id.takeIf { it.isNotEmpty() },
                        onSuccess = { continuation.resume(true) },
                        onCancel = { continuation.resume(false) }
                    )
                }
            }
    }

    /**
     * A series row, or the null-series row, opens this screen again for that series, using empty
     * strings when spot is null. An episode toggles playback, and any other spot type is only
     * logged.
     */
    internal fun onItemClick(spot: SpotModel?) {
        when {
            spot is SeriesModel || spot == null -> navigateTo(
                NavGraphDirections.actionDownloads(
                    seriesId = spot?.id ?: "",
                    seriesTitle = spot?.title ?: ""
                )
            )

            spot is EpisodeModel -> play(spot.id)
            else -> Timber.w("Unknown spot type: ${spot::class.java.simpleName}")
        }
    }

    /**
     * Reads one playback snapshot. If the same media id is already playing it pauses; in every
     * other case, including paused, it plays the id from the start of the request.
     */
    private fun play(mediaId: String) {
        viewModelScope.launch {
            val playbackState = audioServiceConnection.playbackState.first()
            when {
                playbackState.mediaId == mediaId && playbackState.isPlaying -> {
                    audioServiceConnection.transportControls.pause()
                }

                else -> audioServiceConnection.transportControls.playFromMediaId(mediaId)
            }
        }
    }

    /**
     * The episode count drives the plural forms of both the header and the body, so deleting one
     * episode and deleting several read differently.
     */
    private fun showDeleteDialog(
        episodeIds: List<String>,
        seriesId: String?,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
    ) {
        val episodesCount = episodeIds.size
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                headerResource = plurals(R.plurals.dialog_delete_downloads_title, episodesCount),
                bodyResource = plurals(
                    R.plurals.dialog_delete_downloads_message,
                    episodesCount,
                    episodesCount
                ),
                positiveResource = string(R.string.dialog_delete_downloads_pos_button),
                negativeResource = string(R.string.dialog_delete_downloads_neg_button),
            )
        ) { _, bundle ->
            when (DRDialogResult.requireFromBundle(bundle).response) {
                // The removal intent is started before onSuccess resumes the caller. Every other
                // response, not only the negative button, counts as cancel.
                DRDialogResult.Response.POSITIVE -> {
                    deleteEpisodes(
                        episodeIds = episodeIds,
                        seriesId = seriesId
                    )
                    onSuccess()
                }

                else -> onCancel()
            }
        }
    }

    interface UiEvents {
        fun onNavigationClicked()
        fun onRetryClicked()
        fun onReportErrorClicked()
        fun onExploreClicked()
        suspend fun onDeleteItem(downloadItem: DownloadItem): Boolean
    }

    /**
     * The class is inner so that it can share the view model's scope and offline image manager
     * with its flows.
     */
    inner class EpisodeDownloadListItem constructor(
        episode: EpisodeModel,
        download: Download
    ) {
        /**
         * EpisodeSpotItem supplies the live progress, played and position flows. They are
         * collected in viewModelScope, so they live as long as the view model rather than the row.
         */
        val item: ListItem = EpisodeSpotItem(
            episode, this@DownloadsViewModel, viewModelScope
        ).let { spotItem ->
            episode.toEpisodeDownloadListItem(
                fallbackImageUri = offlineImageManager.getImage(episode.id, episode.series?.id),
                downloadStartTimeMs = download.startTimeMs,
                progress = spotItem.progressFractionFlow,
                hasBeenPlayed = spotItem.hasBeenPlayedFlow,
                metadata = spotItem.positionFlow.mapLatest {
                    // The metadata is recomputed on every position update, and a null position
                    // falls back to the episode's stored one. The initial value uses the
                    // unmodified episode.
                    getDownloadItemMetadata(
                        download = download,
                        episode = episode.copy(
                            position = it ?: episode.position
                        )
                    )
                }
                    .stateIn(
                        viewModelScope,
                        SharingStarted.WhileSubscribed(),
                        getDownloadItemMetadata(download, episode)
                    ),
                onClick = { onItemClick(episode) }
            )
        }

        /**
         * Joins the short-width formatted download size with the episode's played status for the
         * list size.
         */
        fun getDownloadItemMetadata(download: Download, episode: EpisodeModel) = pipeBetweenNonEmpty(
            string(DataUnit.of(download.contentLength).format(MeasureFormat.FormatWidth.SHORT)),
            getEpisodePlayedStatus(episode, BaseSpotItemViewModel.Size.LIST)
        )
    }
}
