/*
 * Drives the download button for one episode. It follows the episode and the media3
 * DownloadManager's matching download, derives the button text, content description, animation
 * resource, animation action and progress from them, and merges these into one uiState flow. Every
 * flow is shared in the given coroutine scope under DEFAULT_WHILE_SUBSCRIBED. A click reads the
 * current episode and download, then starts, cancels or deletes the download. Before starting, it
 * asks through a dialog if metered or roaming networks are not yet allowed in the stored
 * preferences, and it reports through a callback whether the action went ahead.
 */
package dk.dr.radio.ui.download

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.Download.STATE_COMPLETED
import androidx.media3.exoplayer.offline.Download.STATE_DOWNLOADING
import androidx.media3.exoplayer.offline.Download.STATE_QUEUED
import androidx.media3.exoplayer.offline.Download.STATE_REMOVING
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.scheduler.Requirements

import dk.dr.radio.R
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.datastore.write
import dk.dr.radio.core.datastore.model.DownloadPreferences
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.databinding.Action
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.media.offline.NetworkManager
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.download.model.DownloadState
import dk.dr.radio.ui.usecase.CancelDownloadUseCase
import dk.dr.radio.ui.usecase.DeleteDownloadUseCase
import dk.dr.radio.ui.usecase.DownloadUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

/**
 * Single-event calls are delegated to actionHandler, and the same handler is passed to each use
 * case below, so their events go through one handler.
 */
class DownloadActionSubViewModel(
    actionHandler: SingleEventActionHandler,
    episodeIdOrSlug: String,
    private val coroutineScope: CoroutineScope,
    private val networkManager: NetworkManager,
    internal val downloadManager: DownloadManager,
    private val dataStore: DataStore<Preferences>,
    episodesRepository: EpisodesRepository,
    koin: Koin,
) : SingleEventActionHandler by actionHandler {
    /**
     * Koin's inject is lazy, so each use case is only resolved on its first use inside onClicked
     * or a prompt.
     */
    private val cancelDownloadUseCase: CancelDownloadUseCase by koin.inject {
        parametersOf(actionHandler)
    }

    private val deleteDownloadUseCase: DeleteDownloadUseCase by koin.inject {
        parametersOf(actionHandler)
    }

    private val downloadUseCase: DownloadUseCase by koin.inject {
        parametersOf(actionHandler)
    }

    /**
     * With replay = 1, later collectors such as first() in onClicked get the last episode at once
     * while sharing is active, instead of waiting for a new emission.
     */
    private val episode: SharedFlow<EpisodeModel> =
        episodesRepository.get(episodeIdOrSlug)
            .shareIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, replay = 1)

    /**
     * A download belongs to this episode when its request id equals the episode id. The matching
     * download is used as the manager reports it, which yields null if no download matches.
     */
    private val possibleDownload: SharedFlow<Download?> = combine(
        flow = episode.map { it.id }.distinctUntilChanged(),
        flow2 = downloadManager.getDownloadsByStates(
            STATE_QUEUED,
            STATE_DOWNLOADING,
            STATE_COMPLETED,
            STATE_REMOVING,
        ),
        transform = { episodeId, downloads -> downloads.firstOrNull { it.request.id == episodeId } },
    )
        .flatMapLatest { download ->
            flowOf(download)
        }
        // Only emit again when the state or the progress has changed
        .distinctUntilChangedBy { download -> download?.state to download?.percentDownloaded }
        .shareIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, replay = 1)

    // Pair of (text, content description)
    private val texts: StateFlow<Pair<TextResource, TextResource>> = combine(
        flow = episode,
        flow2 = possibleDownload,
        transform = ::downloadActionTexts,
    ).stateIn(
        coroutineScope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        string(R.string.episode_download) to TextResource.EMPTY,
    )

    /**
     * This flow is only read for its value when uiState's initial state is built.
     */
    private val contentDescription = texts
        .map { it.second }
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * The initial value is texts.value.first, which at construction is the download string that
     * texts starts with.
     */
    private val text = texts
        .map { it.first }
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, texts.value.first)

    /**
     * The animation of the download's state: none or queued, downloading, downloaded.
     */
    private val activeAnimationRes = possibleDownload
        .map {
            // A null download and STATE_QUEUED both fall to the else branch, so a queued episode
            // shows the same animation as one with no download.
            when (it?.state) {
                STATE_DOWNLOADING -> R.raw.download_02
                STATE_COMPLETED -> R.raw.download_03
                else -> R.raw.download_01
            }
        }
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, R.raw.download_01)

    // Pair of (state of the prior download, current download)
    private val possibleDownloadAndPrior: Flow<Pair<Int?, Download?>> = possibleDownload
        .runningFold<Download?, Pair<Int?, Download?>>(null to null) { (_, priorDownload), download -> priorDownload?.state to download }

    /**
     * Fed by runningFold, whose first emission is the seed (null, null). After that, each pair
     * carries the previous download's state, e.g. QUEUED then DOWNLOADING yields (STATE_QUEUED,
     * downloading download), while the first real download gets a null prior state.
     */
    private val animationState: StateFlow<Action?> = DownloadActionFlow(possibleDownloadAndPrior)
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * The download's progress as a fraction: 45 % becomes 0.45, and no download gives 0.
     */
    private val animationProgress = DownloadProgressFractionFlow(possibleDownloadAndPrior.onEach(::logAnimationProgress))
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 0f)

    /**
     * Null means the episode has not arrived yet; mapLatest drops the work for an older episode
     * when a newer one is emitted.
     */
    val downloadable: StateFlow<Boolean?> = episode
        .mapLatest { episode -> episode.isDownloadable }
        .stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * All three inputs are StateFlows with initial values, so combine emits as soon as collection
     * starts; Idle is only the value before that.
     */
    private val downloadState: StateFlow<DownloadState> = combine(
        flow = activeAnimationRes,
        flow2 = animationState,
        flow3 = animationProgress,
        transform = ::downloadStateFor,
    ).stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, DownloadState.Idle)

    /**
     * downloadable != false shows the button as downloadable while the episode is still unknown
     * (null), and hides that only on an explicit false.
     */
    val uiState = combine(
        flow = texts,
        flow2 = downloadState,
        flow3 = downloadable,
        transform = { texts, downloadState, downloadable ->
            DownloadActionUiState(
                text = texts.first,
                contentDescription = texts.second,
                downloadState = downloadState,
                downloadable = downloadable != false,
            )
        },
    ).stateIn(
        coroutineScope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        DownloadActionUiState(
            text = text.value,
            contentDescription = contentDescription.value,
            downloadState = downloadState.value,
            downloadable = downloadable.value != false,
        ),
    )

    /**
     * The callback gets true when a download was started, a cancel or delete was handed to its use
     * case, or nothing was done for a removing download, and false when the user declines a
     * prompt.
     */
    fun onClicked(resultCallback: (Boolean) -> Unit) {
        coroutineScope.launch {
            // Both first() calls suspend until the shared flows have a value, so a click before
            // the episode loads waits instead of failing.
            val episode = episode.first()
            when (val download = possibleDownload.first()) {
                // No matching queued, downloading, completed or removing download exists, so this
                // is a new download request.
                null -> {
                    val allowDownloadOverMetered =
                        DownloadPreferences.allowDownloadOverMetered.read(dataStore, false)

                    // notMetRequirements is a bit mask; masking with NETWORK_UNMETERED leaves a
                    // non-zero value only when that requirement is currently unmet, i.e. the
                    // network is metered.
                    if (!allowDownloadOverMetered && downloadManager.notMetRequirements and Requirements.NETWORK_UNMETERED > 0) {
                        promptCellularAlert(episode, resultCallback)
                        return@launch
                    }

                    // This is read only after the metered check has passed, so a single click
                    // shows at most one prompt.
                    val allowDownloadWhenRoaming =
                        DownloadPreferences.allowDownloadWhenRoaming.read(dataStore, false)

                    if (!allowDownloadWhenRoaming && networkManager.isNetworkRoaming.first()) {
                        promptRoamingAlert(episode, resultCallback)
                        return@launch
                    }
                    // Reached only when every network check passed or was allowed before.
                    downloadUseCase.invoke(episode)
                    resultCallback(true)
                }

                else -> when (download.state) {
                    // Queued and downloading both cancel; the use case receives the callback and
                    // reports the result itself.
                    STATE_QUEUED -> cancelDownloadUseCase.invoke(
                        episode,
                        resultCallback,
                    )

                    STATE_DOWNLOADING -> cancelDownloadUseCase.invoke(episode, resultCallback)
                    // Any other state, such as STATE_REMOVING, only reports true without acting.
                    STATE_COMPLETED -> deleteDownloadUseCase.invoke(episode, resultCallback)
                    else -> resultCallback(true)
                }
            }
        }
    }

    /**
     * Declining reports false and changes nothing. Accepting stores the allowance, so later clicks
     * skip this prompt, and then starts the download without checking roaming.
     */
    private suspend fun promptCellularAlert(
        episode: EpisodeModel,
        resultCallback: (Boolean) -> Unit,
    ) {
        // The coroutine resumes once, when the dialog returns; only a POSITIVE response counts as
        // allowed, and any other response is a refusal.
        val allowed = suspendCoroutine { continuation ->
            navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    headerResource = string(R.string.download_cellular_title),
                    bodyResource = string(R.string.download_over_cellular_description),
                    positiveResource = string(R.string.allow_download_cellular),
                    negativeResource = string(R.string.cancel_download),
                ),
                { _, bundle -> continuation.resume(DRDialogResult.requireFromBundle(bundle).response == DRDialogResult.Response.POSITIVE) },
            )
        }
        if (!allowed) {
            resultCallback(allowed)
            return
        }
        // Written before the download starts, so the stored allowance holds even if the use case
        // fails.
        DownloadPreferences.allowDownloadOverMetered.write(dataStore, true)
        downloadUseCase.invoke(episode)
        resultCallback(allowed)
    }

    /**
     * Same flow as the cellular prompt, but it stores the roaming allowance instead.
     */
    private suspend fun promptRoamingAlert(
        episode: EpisodeModel,
        resultCallback: (Boolean) -> Unit,
    ) {
        // Suspends until the dialog returns and treats only POSITIVE as consent.
        val allowed = suspendCoroutine { continuation ->
            navigateTo(
                DRDialogFragment2Directions.actionDialog2(
                    headerResource = string(R.string.download_roaming_title),
                    bodyResource = string(R.string.download_when_roaming_description),
                    positiveResource = string(R.string.allow_download_cellular),
                    negativeResource = string(R.string.cancel_download),
                ),
                { _, bundle -> continuation.resume(DRDialogResult.requireFromBundle(bundle).response == DRDialogResult.Response.POSITIVE) },
            )
        }
        if (!allowed) {
            resultCallback(allowed)
            return
        }
        // After this write, the roaming check in onClicked passes for later clicks.
        DownloadPreferences.allowDownloadWhenRoaming.write(dataStore, true)
        downloadUseCase.invoke(episode)
        resultCallback(allowed)
    }
}
