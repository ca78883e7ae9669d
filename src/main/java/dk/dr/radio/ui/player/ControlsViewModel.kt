/*
 * Builds the player screen state for the mini player, the expanded player and the full controls
 * from the audio service connection's now-playing metadata, playback state, stream info and
 * errors, and turns user taps into transport commands. Each metadata or playback detail is mapped
 * into its own StateFlow, grouped into feeder flows (now-playing info, channel info, player state,
 * scrub bar), and these are combined into uiState, miniPlayerUiState and expandedPlayerUiState.
 * User input arrives through uiEvents, which forwards to private handlers and also drives the
 * overlay's auto-hide job and the sheet flags. Scrubbing writes seekToValue, which feeds a patched
 * copy of the stream info into the position, timeline and time flows, so the UI follows the finger
 * before the player seeks; isPlayerConnecting clears that override again. Three inner sub view
 * models supply context-menu, speed and sleep-timer state from the session's custom layout.
 */
package dk.dr.radio.ui.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.Download
import dk.dr.radio.core.util.milisecAsTimeCode
import dk.dr.radio.media.extension.indexPointType
import dk.dr.radio.media.offline.getDownloadsByStates
import dk.dr.radio.ui.player.model.PlayerState
import dk.dr.radio.ui.player.model.speedModeUiState
import dk.dr.radio.ui.player.model.squareImageId
import dk.dr.radio.ui.player.model.timelinePosPercentage
import kotlinx.coroutines.flow.catch
import androidx.media3.session.SessionCommand
import com.hoc081098.flowext.combine
import com.hoc081098.flowext.throttleTime
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.requestScreenOrientationChange
import dk.dr.radio.core.ui.model.FullscreenActionItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.SessionEvent
import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.media.extension.channelTitle
import dk.dr.radio.media.extension.episodeId
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.presentationUri
import dk.dr.radio.media.extension.seriesId
import dk.dr.radio.media.manager.VideoManager
import dk.dr.radio.player.headset.ConnectedOutputListener
import dk.dr.radio.player.headset.ConnectionState
import dk.dr.radio.player.headset.isConnectedToChromeCast
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.IndexPointsRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.model.InteractionModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel
import dk.dr.radio.ui.player.model.ExpandedPlayerUiState
import dk.dr.radio.ui.player.model.MiniPlayerUiState
import dk.dr.radio.ui.player.model.PlayerControlUiState
import dk.dr.radio.ui.player.model.PlayerMenuItem
import dk.dr.radio.ui.player.model.SleepTimerUiState
import dk.dr.radio.ui.player.model.SpeedUiState
import dk.dr.radio.ui.player.model.VideoUiState
import dk.dr.radio.ui.usecase.DownloadUseCase
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.OpenInteractionUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.usecase.ShareUseCase
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * State lives only in flows tied to viewModelScope. Most are shared with DEFAULT_WHILE_SUBSCRIBED
 * and so stop when nothing collects them. isPlayerPlaying is shared eagerly, which keeps its value
 * current for the read in onOverlayToggled even without collectors.
 */
class ControlsViewModel : DRViewModel2() {
    /**
     * Callbacks the UI invokes. uiEvents implements them by forwarding to the private handlers and
     * by adjusting the overlay and sheet flags.
     */
    interface UiEvents {
        fun onChannelChangeRequested()
        fun onSeriesClick()
        fun onInteractionClick()
        fun onSpeedModeSheetToggled(show: Boolean)
        fun onSeekToLiveClick()
        fun onSeekForwardsClick()
        fun onSeekBackwardsClick()
        fun onPlayPauseClick(play: Boolean)
        fun onScroll(isScrolling: Boolean, seekToPosMillis: Long, seekToTime: Instant?)
        fun onMoreSheetToggled(show: Boolean)
        fun onVideoShowToggled(show: Boolean)
        fun onOverlayTapped()
        fun onExpandPlayerToggled(requestExpand: Boolean)
        fun onSleepTimerSheetToggled(show: Boolean)
    }

    internal val audioConnection: AudioServiceConnection by inject()
    internal val downloadManager: DownloadManager by inject()
    private val episodesRepository: EpisodesRepository by inject()
    internal val indexPointsRepo: IndexPointsRepository by inject()
    private val offlineImageManager: OfflineImageManager by inject()
    internal val seriesRepository: SeriesRepository by inject()
    private val channelsRepository: ChannelsRepository by inject()
    internal val followManager: FollowManager by inject()
    private val videoManager: VideoManager by inject()
    /**
     * Koin value under the "isTablet" qualifier. It selects which rule showExpandedPlayer applies
     * and which orientation onExpandPlayerToggled requests.
     */
    private val isTablet: Boolean by inject(named("isTablet"))
    private val connectedOutputListener: ConnectedOutputListener by inject()

    /**
     * These use cases receive this view model as a Koin parameter. Because `by inject` is lazy,
     * each is resolved on first use.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    private val shareEpisodeUseCase: ShareUseCase by inject { parametersOf(this) }
    private val openInteractionUseCase: OpenInteractionUseCase by inject { parametersOf(this) }

    /**
     * Its emitted count drives errorState. The retry actions in getErrorState bump it through
     * dispatchRetry.
     */
    internal val retrier: RetryStateFlow = retryFlow()
    /**
     * The comparator treats any two non-null players as equal, so the flow emits only when a
     * player appears or disappears, not when one instance replaces another. Example: null, A, B
     * emits null and A; B is dropped, so the value stays A until a null arrives.
     */
    val player: StateFlow<Player?> = audioConnection.player.distinctUntilChanged { old, new ->
        (old == null && new == null) || (old != null && new != null)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * speedModeSubViewModel and sleepTimerSubViewModel are first read while speedModeUiState and
     * sleepTimerUiState initialize, so they are built during construction. contextSubViewModel is
     * built only when something first reads it.
     */
    val contextSubViewModel by lazy { ContextSubViewModel() }
    val sleepTimerSubViewModel by lazy { SleepTimerSubViewModel() }
    val speedModeSubViewModel by lazy { SpeedModeSubViewModel() }

    /**
     * Written by onExpandPlayerToggled. Only the tablet branch of showExpandedPlayer reads it.
     */
    val isSetToExpand = MutableStateFlow(false)
    /**
     * Starts as ORIENTATION_UNDEFINED, so on phones the expanded player stays hidden until
     * updateOrientation reports landscape.
     */
    private val orientation = MutableStateFlow(Configuration.ORIENTATION_UNDEFINED)
    /**
     * On tablets this needs an expand request plus enabled video. On phones it needs enabled video
     * in landscape, and isSetToExpand is ignored. Example: a phone in landscape with video off
     * gives false. The onEach hide runs only while someone collects this flow.
     */
    val showExpandedPlayer: StateFlow<Boolean> = combine(
        orientation,
        isSetToExpand,
        videoManager.isVideoEnabled,
    ) { orientation, setToExpand, isVideoEnabled ->
        if (isTablet) {
            setToExpand && isVideoEnabled
        } else {
            isVideoEnabled && orientation == Configuration.ORIENTATION_LANDSCAPE
        }
    }.distinctUntilChanged()
        .onEach {
            // Hide the overlay when this changes.
            onOverlayToggled(shown = false)
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    internal val streamInfo = audioConnection.streamInfo
    /**
     * Until the listener emits, the value is a default ConnectionState().
     */
    private val connectionState: StateFlow<ConnectionState> = connectedOutputListener.connectionState
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, ConnectionState())
    /**
     * Casting counts once a Cast device is connected or connecting.
     */
    private val isCasting: StateFlow<Boolean> = connectionState
        .mapLatest { state -> state.isConnectedToChromeCast }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Highest retry count that has already triggered play. A retrier value not above it only
     * closes the sheets, so each new retry starts playback once.
     */
    private var lastPlayedAtRetryAttempt = 0
    /**
     * Each retrier emission closes the sheets and, for a new higher count, requests play.
     * transformLatest then restarts collection of audioConnection.error. Uses plain
     * WhileSubscribed(), so these side effects run only while the UI collects errorState.
     */
    val errorState: StateFlow<FullscreenActionItemViewModel?> = retrier
        .onEach {
            closeSheets()

            if (it > lastPlayedAtRetryAttempt) {
                lastPlayedAtRetryAttempt = it
                onPlayPauseSelected(true)
            }
        }
        .transformLatest {
            // A null error maps to a null state, meaning no error screen is shown.
            emitAll(audioConnection.error.map { it?.getErrorState() })
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Scrub override: a window position and a wall-clock time, where a null part keeps the
     * stream's own value. As a MutableStateFlow, setting an equal pair again emits nothing.
     */
    private val seekToValue = MutableStateFlow<Pair<Duration?, Instant?>>(null to null)

    /**
     * Each seek value is applied to a single snapshot of streamInfo taken with first(), so this
     * emits once per scrub update and does not follow later stream ticks. Consumers merge it with
     * streamInfo to get those ticks. The initial (null, null) reproduces the current stream info
     * unchanged.
     */
    private val seekToStreamInfo: Flow<StreamWindowExtra> = seekToValue
        .transformLatest { (seekToDuration, seekToTime) ->
            val currentInfo: StreamWindowExtra = streamInfo.first()

            emit(
                currentInfo.copy(
                    windowPosition = seekToDuration ?: currentInfo.windowPosition,
                    currentTime = seekToTime ?: currentInfo.currentTime,
                ),
            )
        }
    /**
     * Shared with replay 1, so all derived flows use one upstream collection. Handlers calling
     * first() also get the latest metadata at once.
     */
    private val nowPlaying: SharedFlow<MediaMetadata> = audioConnection
        .nowPlaying
        .shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, replay = 1)
    /**
     * True as soon as the metadata carries any id.
     */
    val isConnected: StateFlow<Boolean> = nowPlaying
        .mapLatest { metadata ->
            metadata.id != null
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Debounced by 200 ms, so connecting blips shorter than that never reach the UI. Every
     * debounced value clears seekToValue, which drops any scrub override and lets the real stream
     * position show again.
     */
    private val isPlayerConnecting: StateFlow<Boolean> = combine(
        connectionState,
        audioConnection.playbackState,
    ) { connectionState, playbackState ->
        connectionState.isPlayerConnecting(playbackState)
    }
        .debounce(200L)
        .onEach {
            // This runs for both true and false values, not only when connecting starts.
            seekToValue.value = null to null
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Eager sharing keeps .value accurate for onOverlayToggled, which reads it synchronously.
     */
    val isPlayerPlaying: StateFlow<Boolean> = audioConnection
        .playbackState.mapLatest { playbackState ->
            playbackState.isPlaying
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * merge lets whichever source emitted last win. A streamInfo tick during scrubbing replaces
     * the scrub position until the next scroll event writes seekToValue again.
     */
    private val positionTickFlow = merge(seekToStreamInfo, streamInfo).mapLatest { streamInfo ->
        streamInfo.windowPosition
    }
    /**
     * Same merge as positionTickFlow, but carries the wall-clock time, which may be null.
     */
    private val timeStampTickFlow = merge(seekToStreamInfo, streamInfo).mapLatest { streamInfo ->
        streamInfo.currentTime
    }
    private val isScrubBarVisible: StateFlow<Boolean> = streamInfo
        .mapLatest { streamInfo -> streamInfo.isScrubBarVisible() }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * scrollingJob is the pending seek launched when a scrub ends; the next onScroll cancels it.
     * overlayJob is the pending auto-hide of the overlay.
     */
    private var scrollingJob: Job? = null
    private var overlayJob: Job? = null
    /**
     * transformLatest drops the previous episode's index-point flow when the metadata changes.
     * Repository errors become an empty list, and metadata without an episode id gives an empty
     * list.
     */
    private val indexPoints: StateFlow<List<IndexPointModel>> = nowPlaying.transformLatest { metadata ->
        val episodeId = metadata.episodeId

        if (episodeId != null) {
            emitAll(indexPointsRepo.getIndexPoints(episodeId).catch { emit(emptyList()) })
        } else {
            emit(emptyList())
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

    private val isOnDemandStream: StateFlow<Boolean> = nowPlaying.mapLatest {
        it.isOnDemandStream()
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
    /**
     * Only ids with the channel prefix are looked up, using the repository's first value. A
     * non-channel id, a null id or a missing channel gives false.
     */
    private val isFlowChannel: StateFlow<Boolean> = nowPlaying.mapLatest { data ->
        val channelId = data.id

        if (channelId == null || !channelId.startsWith("urn:dr:radio:channel")) {
            return@mapLatest false
        }

        val channelModel = channelsRepository.getChannel(channelId).firstOrNull()

        channelModel != null && channelModel.isFlowChannel
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
    /**
     * Mirrors isFlowChannel but needs a found channel that is not a flow channel. Because of this,
     * the two flags are never true at the same time.
     */
    private val isEventChannel: StateFlow<Boolean> = nowPlaying.mapLatest { data ->
        val channelId = data.id

        if (channelId == null || !channelId.startsWith("urn:dr:radio:channel")) {
            return@mapLatest false
        }

        val channelModel = channelsRepository.getChannel(channelId).firstOrNull()

        channelModel != null && !channelModel.isFlowChannel
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    private val squareImageId: StateFlow<String?> = nowPlaying.mapLatest { metadata ->
        metadata.squareImageId()
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Looks up an offline image by item id together with the metadata's series id; a null id gives
     * null. distinctUntilChanged stops repeats when consecutive metadata resolve to the same uri.
     */
    private val fallbackImageUri: StateFlow<Uri?> = nowPlaying.mapLatest { metadata ->
        val id = metadata.id
        id?.let {
            offlineImageManager.getImage(it, metadata.seriesId)
        }
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
    /**
     * Only event channels get the fixed music drawable as a fallback; everything else gets null.
     */
    private val fallbackImageRes: StateFlow<DrawableResource?> = isEventChannel.mapLatest {
        if (it) {
            DrawableResource.fromDrawableRes(R.drawable.ic_dr_music_q)
        } else {
            null
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
    /**
     * Qualified with the package, which picks the package-level function rather than this class's
     * property of the same name. The same applies to the similar calls below.
     */
    private val channelImageId: StateFlow<String?> = nowPlaying.mapLatest { metadata ->
        dk.dr.radio.ui.player.channelImageId(metadata)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
    private val miniImageId: StateFlow<String?> = nowPlaying.mapLatest { metadata ->
        metadata.miniImageId(showChannelImage = true)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    private val channelDistrictName: StateFlow<String?> = nowPlaying.mapLatest { metadata ->
        dk.dr.radio.ui.player.channelDistrictName(metadata)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
    private val channelTitle: StateFlow<String?> = nowPlaying.mapLatest { metadata ->
        dk.dr.radio.ui.player.channelTitle(metadata)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * The series of the episode (or of the programme on air), or null when it has none.
     */
    private val seriesModel: SharedFlow<SeriesModel?> = nowPlaying.transformLatest { metadata ->
        val episodeId = metadata.episodeId

        if (episodeId != null) {
            val seriesId = getEpisode(episodeId)?.series?.id ?: metadata.seriesId

            if (seriesId != null) {
                emitAll(
                    seriesRepository.get(seriesId).catch { emit(null) }.distinctUntilChanged(),
                )
            } else {
                emit(null)
            }
        } else {
            emit(null)
        }
    }.shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, replay = 1)
    /**
     * Re-exposes seriesModel for the menus and onSeriesSelected. Every collector shares the one
     * upstream through the replayed SharedFlow.
     */
    internal val series: Flow<SeriesModel?> = seriesModel.mapLatest { it }
    /**
     * Null when there is no series or the series has no interaction.
     */
    private val interaction: StateFlow<InteractionModel?> = seriesModel.mapLatest { it?.interaction }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Takes the fetched episode title first, then the metadata title, then "". Example: an episode
     * whose fetch fails shows metadata.title.
     */
    private val onDemandTitle: StateFlow<CharSequence> = nowPlaying.mapLatest {
        val episodeId = it.episodeId

        if (episodeId != null) {
            getEpisode(episodeId)?.title
        } else {
            null
        } ?: it.title ?: ""
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")
    private val currentPlayerTitle: StateFlow<CharSequence> = nowPlaying.mapLatest { metadata ->
        dk.dr.radio.ui.player.currentPlayerTitle(metadata)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")
    /**
     * Merging flowOf(null) gives combine an immediate error value. The header therefore does not
     * wait for the error flow's own first emission, unlike miniPlayerCurrentIndexTitle and
     * miniPlayerContentDescription, which combine audioConnection.error directly.
     */
    private val miniPlayerHeader: StateFlow<TextResource> = combine(
        audioConnection.playbackState,
        merge(flowOf(null), audioConnection.error),
        currentPlayerTitle,
    ) { playbackState, error, currentPlayerTitle ->
        dk.dr.radio.ui.player.miniPlayerHeader(playbackState, error, currentPlayerTitle)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * Only index points of type TRACK count as songs.
     */
    private val isCurrentIndexSong: StateFlow<Boolean> = nowPlaying.mapLatest { metadata ->
        metadata.indexPointType == IndexPointModel.TypeModel.TRACK
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    private val currentIndexTitle: StateFlow<CharSequence> = nowPlaying.mapLatest { metadata ->
        dk.dr.radio.ui.player.currentIndexTitle(metadata)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")
    /**
     * Priority is error, then on-demand, then index title. Example: an on-demand episode with an
     * error shows "", not its title.
     */
    private val miniPlayerCurrentIndexTitle: StateFlow<CharSequence> = combine(
        audioConnection.error,
        currentIndexTitle,
        onDemandTitle,
        isOnDemandStream,
    ) { error, currentIndexTitle, onDemandTitle, isOnDemand ->
        when {
            error != null -> {
                // Some error occurred.
                ""
            }

            isOnDemand -> {
                onDemandTitle
            }

            else -> {
                // We're playing something.
                currentIndexTitle
            }
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    // The seekbar. Timeline position in [0,1]
    private val timelinePosPercentage: StateFlow<Float> = merge(seekToStreamInfo, streamInfo).mapLatest { streamInfo ->
        streamInfo.timelinePosPercentage()
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, -1f)

    // True when we are at the head of ever-moving live radio.
    private val isLiveAtHead: StateFlow<Boolean> = combine(
        audioConnection.playbackState.distinctUntilChangedBy { it.mediaId },
        positionTickFlow.throttleTime(1000L),
        streamInfo.distinctUntilChangedBy { it.windowSize },
    ) { playbackState, streamPosition, streamInfo ->
        val mediaId = playbackState.mediaId
        // With no media loaded the player is never at the head.
        if (mediaId == null) {
            false
        } else {
            val duration = streamInfo.windowSize.toMillis()

            if (duration == 0L) {
                // We have no stream yet (?)
                return@combine false
            }

            // Example: window 3_600_000 ms, position 3_590_000 ms, seekBackIncrement 15_000. The
            // gap of 10_000 lies in 0..15_000, so it is at the head. A position of 3_500_000 gives
            // a gap of 100_000, which is not at the head.
            val position = streamPosition.toMillis()

            // Episode media never counts as at the head. Live counts when it is within one seek
            // increment of the window end. A position past the window end gives a negative
            // value, which is not at the head.
            val isAtHead = !mediaId.startsWith("urn:dr:radio:episode") &&
                    (duration - position) in 0..streamInfo.seekBackIncrement

            isAtHead
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    private val isPlayerReady: StateFlow<Boolean> = audioConnection
        .playbackState.mapLatest { playbackState ->
            playbackState.state == Player.STATE_READY
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Being at the live head feeds into forward seeking, alongside readiness and the stream info.
     */
    private val isSeekForwardEnabled: StateFlow<Boolean> = combine(
        isLiveAtHead,
        isPlayerReady,
        streamInfo,
    ) { isLiveAtHead, isPlayerReady, streamInfo ->
        dk.dr.radio.ui.player.isSeekForwardEnabled(isLiveAtHead, isPlayerReady, streamInfo)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    private val isSeekBackwardEnabled: StateFlow<Boolean> = combine(
        isPlayerReady,
        streamInfo,
    ) { isPlayerReady, streamInfo ->
        isPlayerReady.isSeekBackwardEnabled(streamInfo)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Only episode media ids show elapsed time, formatted by milisecAsTimeCode; live media gives
     * "".
     */
    private val playerTimeIndicator: StateFlow<String> = combine(
        audioConnection.playbackState,
        positionTickFlow
    ) { playbackState, position ->
        if (playbackState.mediaId?.startsWith("urn:dr:radio:episode") == true) {
            position.toMillis().milisecAsTimeCode
        } else {
            ""
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    internal val playerEndTimeIndicator: StateFlow<String> = combine(
        audioConnection.playbackState,
        positionTickFlow,
        streamInfo
    ) { playbackState, currentPosition, streamInfo ->
        // UX: Show the negative of where we are as the end time while rewind is available.
        dk.dr.radio.ui.player.playerEndTimeIndicator(playbackState, currentPosition, streamInfo)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    /**
     * The zone is captured once when the view model is created, so a later change of the device
     * time zone is not applied. Output looks like 14.05.09.
     */
    private val liveTimeFormatter = DateTimeFormatter.ofPattern("HH.mm.ss")
        .withZone(ZoneId.systemDefault())
    /**
     * The on-demand test here uses the media id prefix rather than isOnDemandStream. A null time,
     * as well as episode media, gives "".
     */
    private val playerLiveDisplayTime: StateFlow<CharSequence> = combine(
        audioConnection.playbackState,
        timeStampTickFlow,
    ) { playbackState, time ->
        val isOnDemand = playbackState.mediaId?.startsWith("urn:dr:radio:episode") == true

        if (isOnDemand || time == null) {
            ""
        } else {
            liveTimeFormatter.format(time) ?: ""
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    /**
     * Written only by onOverlayToggled and by its delayed hide job.
     */
    private val isOverlayShown = MutableStateFlow(false)
    /**
     * Set through onPlayerSheetToggled. While the sheet is shown, the mini video is suppressed in
     * videoUiState.
     */
    private val isPlayerSheetShown = MutableStateFlow(false)
    /**
     * Before the first combined value, the plain play-button accessibility text is used.
     */
    private val miniPlayerContentDescription: StateFlow<TextResource> = combine(
        currentPlayerTitle,
        miniPlayerCurrentIndexTitle,
        audioConnection.playbackState,
        audioConnection.error,
    ) { currentPlayerTitle, miniPlayerCurrentTitle, playbackState, error ->
        dk.dr.radio.ui.player.miniPlayerContentDescription(currentPlayerTitle, miniPlayerCurrentTitle, playbackState, error)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, string(R.string.accessibility_play_button))

    /**
     * Null unless the speed-mode command is in the session's custom layout.
     */
    private val speedModeUiState: StateFlow<SpeedUiState?> = combine(
        speedModeSubViewModel.command,
        isOnDemandStream,
    ) { command, isOnDemand ->
        command.speedModeUiState(isOnDemand)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Wraps the three sleep-timer sub view model flows into one state object.
     */
    private val sleepTimerUiState: StateFlow<SleepTimerUiState?> = combine(
        sleepTimerSubViewModel.enabled,
        sleepTimerSubViewModel.remainder,
        sleepTimerSubViewModel.contentDescription,
    ) { isEnabled, remainder, contentDescription ->
        SleepTimerUiState(isEnabled, remainder, contentDescription)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * These sheet flags are written by uiEvents. closeSheets resets all three together on every
     * retrier emission.
     */
    val moreSheetOpen = MutableStateFlow(false)
    val speedModeSheetOpen = MutableStateFlow(false)
    val sleepTimerSheetOpen = MutableStateFlow(false)

    /**
     * Media3 reports an unknown duration as a negative value, so only positive player durations
     * are used; otherwise the stream window.
     */
    private val duration: Flow<Duration> = combine(player, streamInfo) { player, streamInfo ->
        streamDuration(player, streamInfo)
    }

    /**
     * This is a cold flow, and combine emits only after every input has emitted once. duration
     * waits for stream info and series waits for the first series result. uiState and
     * expandedPlayerUiState each collect it separately, each running its own copy.
     */
    private val nowPlayingInfoFeeder = combine(
        currentPlayerTitle,
        onDemandTitle,
        currentIndexTitle,
        isCurrentIndexSong,
        squareImageId,
        fallbackImageRes,
        fallbackImageUri,
        duration,
        series,
    ) { title, onDemandTitle, currentTitle, isCurrentTitleSong, imageId, fallbackImage, fallbackImageUri, duration,
        seriesModel ->
        ControlsViewModelNowPlayingInfo(
            title,
            onDemandTitle,
            currentTitle,
            isCurrentTitleSong,
            imageId,
            fallbackImage,
            fallbackImageUri,
            seriesModel,
            duration,
        )
    }

    /**
     * Groups the channel image, district and title for uiState.
     */
    private val channelInfoFeeder = combine(
        channelImageId,
        channelDistrictName,
        channelTitle,
    ) { channelImage, channelDistrict, channelName ->
        ChannelInfo(channelImage, channelDistrict, channelName)
    }

    /**
     * All seven inputs are StateFlows, so this emits as soon as it is collected.
     */
    private val playerStateInfoFeeder = combine(
        isPlayerConnecting,
        isSeekBackwardEnabled,
        isSeekForwardEnabled,
        isOnDemandStream,
        interaction,
        speedModeUiState,
        sleepTimerUiState,
    ) { isConnecting, isSeekBackwardsEnabled, isSeekForwardsEnabled, isOnDemand, interaction,
        speedModeUiState, sleepTimerUiState ->
        ControlsViewModelPlayerStateInfo(
            isConnecting,
            isSeekBackwardsEnabled,
            isSeekForwardsEnabled,
            isOnDemand,
            interaction,
            speedModeUiState,
            sleepTimerUiState,
        )
    }

    // On demand shows the position, live shows the clock time.
    private val currentTime: Flow<CharSequence> = isOnDemandStream.transformLatest { isOnDemand ->
        if (isOnDemand) {
            emitAll(playerTimeIndicator)
        } else {
            emitAll(playerLiveDisplayTime)
        }
    }

    /**
     * Reads streamInfo without the scrub override, so during scrubbing it describes the player's
     * real position. Example: position 90_500 ms in a 1_800_000 ms window gives 90 and 1800.
     */
    private val scrubBarContentDescription: Flow<TextResource> = combine(
        isOnDemandStream,
        streamInfo,
    ) { isOnDemandStream, streamInfo ->
        if (isOnDemandStream.not()) {
            return@combine TextResource.EMPTY
        }

        val windowDuration = streamInfo.windowSize

        // Arguments are in whole seconds: the current position out of the window.
        string(
            R.string.accessibility_player_seek_position,
            streamInfo.windowPosition.seconds,
            windowDuration.seconds,
        )
    }
    /**
     * Uses the merged stream info, so the bar follows the scrub override while the time texts come
     * from their own flows.
     */
    private val scrubBarInfoFeeder: Flow<ScrubBarInfo> = combine(
        currentTime,
        playerEndTimeIndicator,
        isLiveAtHead,
        isScrubBarVisible,
        merge(seekToStreamInfo, streamInfo),
        indexPoints,
        scrubBarContentDescription,
    ) { currentTime, endTime, isLiveAtHead, isScrubBarVisible, streamInfo, indexPoints, contentDescription ->
        ScrubBarInfo(
            currentTime,
            endTime,
            isLiveAtHead,
            isScrubBarVisible,
            streamInfo,
            indexPoints,
            contentDescription,
        )
    }

    /**
     * hasVideo needs the video to be both available and allowed. The mini video shows only when
     * video is enabled and the player sheet is closed.
     */
    private val videoUiState: Flow<VideoUiState> = combine(
        videoManager.isVideoAvailable,
        videoManager.isVideoAllowed,
        videoManager.isVideoEnabled,
        videoManager.isVideoWantedByUser,
        isPlayerSheetShown,
        isOverlayShown,
    ) { isVideoAvailable, isVideoAllowed, isVideoEnabled, isVideoWantedByUser, isPlayerSheetShown, isOverlayShown ->
        VideoUiState(
            hasVideo = isVideoAvailable && isVideoAllowed,
            showVideo = isVideoEnabled,
            userWantsVideo = isVideoWantedByUser,
            shouldShowMiniVideo = isVideoEnabled && !isPlayerSheetShown,
            showOverlay = isOverlayShown,
        )
    }
    /**
     * Stays null until all eight inputs have emitted at least once.
     */
    val uiState: StateFlow<PlayerControlUiState?> = combine(
        nowPlayingInfoFeeder,
        channelInfoFeeder,
        playerStateInfoFeeder,
        scrubBarInfoFeeder,
        connectionState,
        videoUiState,
        showExpandedPlayer,
        isCasting,
    ) { playingInfo, channelInfo, playerStateInfo, scrubBarInfo, connectionState, videoUiState, showLandscape,
        isCasting ->
        dk.dr.radio.ui.player.model.uiState(playingInfo, channelInfo, playerStateInfo, scrubBarInfo, connectionState, videoUiState, showLandscape, isCasting)
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * The subtitle is converted to a String, which drops any styling the CharSequence carried.
     */
    val miniPlayerUiState: StateFlow<MiniPlayerUiState> = combine(
        miniPlayerHeader,
        miniPlayerContentDescription,
        miniPlayerCurrentIndexTitle,
        isCurrentIndexSong,
        miniImageId,
        fallbackImageRes,
        fallbackImageUri,
        timelinePosPercentage,
        isPlayerConnecting,
        isOnDemandStream,
        connectionState,
        videoUiState,
    ) { headerText, contentDescription, currentIndexTitle, isCurrentIndexTitleSong, imageId, fallbackImageRes,
        fallbackImageUri, timelinePos, isConnecting, isOnDemand, connectionState, videoUiState ->
        MiniPlayerUiState(
            title = headerText,
            subtitle = currentIndexTitle.toString(),
            isSubtitleSong = isCurrentIndexTitleSong,
            contentDescription = contentDescription,
            imageId = imageId,
            fallbackImageRes = fallbackImageRes,
            fallbackImageUri = fallbackImageUri,
            progressFraction = timelinePos,
            isPlayerConnecting = isConnecting,
            isOnDemand = isOnDemand,
            connectionState = connectionState,
            videoState = videoUiState,
        )
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, MiniPlayerUiState.EMPTY)

    /**
     * Collects its own copies of the two cold feeders, separate from uiState's.
     */
    val expandedPlayerUiState = combine(
        nowPlayingInfoFeeder,
        playerStateInfoFeeder,
        timelinePosPercentage,
        currentTime,
        playerEndTimeIndicator,
        videoUiState,
        showExpandedPlayer,
        isOverlayShown,
        scrubBarContentDescription,
    ) { playingInfo, playerStateInfo, timelinePos, currentTime, endTime, videoUiState, showLargePlayer,
        isOverlayShown, scrubBarContentDescription ->
        ExpandedPlayerUiState(
            title = playingInfo.title,
            superTitle = playingInfo.supertitle,
            hasSeries = playingInfo.hasSeries,
            playerState = PlayerState(
                playerStateInfo.isBuffering,
                playerStateInfo.canSeekBackwards,
                playerStateInfo.canSeekForwards,
                playerStateInfo.isOnDemand,
                videoUiState,
                playerStateInfo.interaction,
                playerStateInfo.speedModeUiState,
                playerStateInfo.sleepTimerUiState,
            ),
            progressFraction = timelinePos,
            currentTime = currentTime.toString(),
            timeContentDescription = scrubBarContentDescription,
            duration = playingInfo.duration,
            timeLeft = endTime,
            show = showLargePlayer,
            showOverlay = isOverlayShown,
        )
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, ExpandedPlayerUiState.EMPTY)

    /**
     * Seek actions reopen the overlay only in the expanded player. With no flag passed, the
     * default rule in onOverlayToggled decides whether it hides again.
     */
    val uiEvents = object : UiEvents {
        override fun onChannelChangeRequested() {
            this@ControlsViewModel.onChannelChangeRequested()
        }

        override fun onSeriesClick() {
            this@ControlsViewModel.onSeriesSelected()
        }

        override fun onInteractionClick() {
            this@ControlsViewModel.onInteractionClick()
        }

        override fun onSpeedModeSheetToggled(show: Boolean) {
            speedModeSheetOpen.value = show
        }

        override fun onSeekToLiveClick() {
            this@ControlsViewModel.onSeekToLive()

            if (showExpandedPlayer.value) {
                this@ControlsViewModel.onOverlayToggled(shown = true)
            }
        }

        override fun onSeekForwardsClick() {
            this@ControlsViewModel.seekForward()

            if (showExpandedPlayer.value) {
                this@ControlsViewModel.onOverlayToggled(shown = true)
            }
        }

        override fun onSeekBackwardsClick() {
            this@ControlsViewModel.seekBack()

            if (showExpandedPlayer.value) {
                this@ControlsViewModel.onOverlayToggled(shown = true)
            }
        }

        override fun onPlayPauseClick(play: Boolean) {
            this@ControlsViewModel.onPlayPauseSelected(play)

            // Show the overlay; it only hides after a delay while playing.
            if (play) {
                // Playing always schedules the 3 s hide, even in the expanded player.
                this@ControlsViewModel.onOverlayToggled(shown = true, forceHideAfterDelay = true)
            } else if (showExpandedPlayer.value) {
                // Pausing in the expanded player pins the overlay; pausing elsewhere leaves the
                // overlay unchanged.
                this@ControlsViewModel.onOverlayToggled(shown = true, forceHideAfterDelay = false)
            }
        }

        // Converts the UI's milliseconds into a java.time.Duration. Example: 90_000 becomes
        // PT1M30S.
        override fun onScroll(isScrolling: Boolean, seekToPosMillis: Long, seekToTime: Instant?) {
            val seekToDuration = seekToPosMillis.milliseconds
                .toJavaDuration()

            this@ControlsViewModel.onScroll(isScrolling, seekToDuration, seekToTime)

            // While the finger drags, the overlay stays pinned. On release, the default auto-hide
            // rule applies.
            if (showExpandedPlayer.value) {
                if (isScrolling) {
                    onOverlayToggled(shown = true, forceHideAfterDelay = false)
                } else {
                    onOverlayToggled(shown = true)
                }
            }
        }

        // Opening or closing the more sheet hides the overlay, but only in the expanded player.
        override fun onMoreSheetToggled(show: Boolean) {
            moreSheetOpen.value = show

            if (showExpandedPlayer.value) {
                onOverlayToggled(shown = false)
            }
        }

        // Toggling video always hides the overlay, whatever the layout.
        override fun onVideoShowToggled(show: Boolean) {
            this@ControlsViewModel.onVideoToggleClicked(show)
            onOverlayToggled(shown = false)
        }

        // Flips the overlay. Showing it this way uses the default hide rule.
        override fun onOverlayTapped() {
            val currentValue = isOverlayShown.value
            onOverlayToggled(shown = currentValue.not())
        }

        // Tablets always get SCREEN_ORIENTATION_USER. Phones are forced to sensor landscape or
        // sensor portrait. On phones showExpandedPlayer then follows the reported orientation,
        // while on tablets it follows isSetToExpand.
        override fun onExpandPlayerToggled(requestExpand: Boolean) {
            requestScreenOrientationChange(
                if (isTablet) {
                    ActivityInfo.SCREEN_ORIENTATION_USER
                } else {
                    if (requestExpand) {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    }
                },
            )

            isSetToExpand.value = requestExpand
        }

        override fun onSleepTimerSheetToggled(show: Boolean) {
            sleepTimerSheetOpen.value = show
        }
    }

    /**
     * Returns the repository's first value. Cancellation is rethrown so coroutine cancellation
     * still propagates (on the JVM it is the same exception type). Any other failure yields null.
     */
    internal suspend fun getEpisode(episodeId: String) = try {
        episodesRepository.get(episodeId).first()
    } catch (cancel: CancellationException) {
        throw cancel
    } catch (e: Throwable) {
        null
    }

    /**
     * Expects Configuration.orientation values; only ORIENTATION_LANDSCAPE makes a phone show the
     * expanded player.
     */
    fun updateOrientation(orientation: Int) {
        this.orientation.value = orientation
    }

    fun onPlayerSheetToggled(shown: Boolean) {
        isPlayerSheetShown.value = shown
    }

    /**
     * Any pending hide is cancelled first, so an older timer cannot hide a newly shown overlay.
     * With a null flag the overlay hides after the delay unless the expanded player is shown and
     * paused. Example: expanded and paused gives shouldClose = !(true && true) = false, so it
     * stays. In the mini player it hides after 3 s.
     */
    fun onOverlayToggled(
        shown: Boolean,
        /** True to hide after a delay, false to keep it shown, null to decide based on state */
        forceHideAfterDelay: Boolean? = null,
    ) {
        overlayJob?.cancel()
        isOverlayShown.value = shown

        if (shown) {
            val shouldClose = forceHideAfterDelay ?: !(showExpandedPlayer.value && isPlayerPlaying.value.not())
            if (shouldClose) {
                // Start the hide.
                overlayJob = viewModelScope.launch {
                    // Overlay stays visible for 3000 ms before the job hides it.
                    delay(3000L)
                    isOverlayShown.value = false
                }
            }
        }
    }

    /**
     * Marks the connection as seeking, cancels a seek still pending from an earlier release, and
     * publishes the override. While dragging, or for a negative position, it only prepares the
     * player. A release at a non-negative position seeks in milliseconds. Example: release at
     * 90_000 ms calls seekTo(90000).
     */
    private fun onScroll(isScrolling: Boolean, seekToPos: Duration, seekToTime: Instant?) {
        audioConnection.setIsSeeking()
        scrollingJob?.cancel()

        seekToValue.value = seekToPos to seekToTime

        // Control the seek pre-roll.
        if (isScrolling || seekToPos.isNegative()) {
            viewModelScope.launch {
                audioConnection.transportControls.prepareIfNeeded()
            }
        } else {
            scrollingJob = viewModelScope.launch {
                audioConnection.transportControls.seekTo(seekToPos.toMillis())
            }
        }
    }

    /**
     * Only works when a channel is playing, and opens the chooser with that channel preselected. A
     * null result ends without action. A chosen channel is played by media id, and failures inside
     * the callback are logged, not thrown.
     */
    private fun onChannelChangeRequested() {
        viewModelScope.launch {
            val channelId = nowPlaying.first().id ?: return@launch

            if (channelId.startsWith("urn:dr:radio:channel")) {
                val params = NavGraphDirections.showChannelChooser(
                    theme = R.style.ThemeOverlay_DR_DayNight_Purgatory, selectedChannelId = channelId,
                )

                navigateTo(params) { _, result ->
                    try {
                        val item = ChannelChooserDialogViewModel.Result.fromBundle(result) ?: return@navigateTo
                        val selectedChannelId = item.channelId

                        audioConnection.transportControls.playFromMediaId(selectedChannelId)
                    } catch (cancel: CancellationException) {
                        throw cancel
                    } catch (e: Throwable) {
                        Timber.e(e, "onChannelChangeRequested")
                    }
                }
            }
        }
    }

    /**
     * Waits for the first series value. A missing series or id ends without navigating.
     */
    private fun onSeriesSelected() {
        viewModelScope.launch {
            val seriesId = series.firstOrNull()?.id ?: return@launch

            navigateTo(NavGraphDirections.actionSeries(seriesId))
        }
    }

    /**
     * Without a series nothing opens; the use case receives the whole series model.
     */
    private fun onInteractionClick() {
        viewModelScope.launch {
            val series = seriesModel.firstOrNull() ?: return@launch
            openInteractionUseCase.invoke(series)
        }
    }

    private fun onVideoToggleClicked(show: Boolean) {
        videoManager.setIsVideoWantedByUser(show, true)
    }

    private fun onSeekToLive() {
        viewModelScope.launch {
            seekToDefaultPosition()
        }
    }

    private fun seekForward() {
        audioConnection.transportControls.seekForwardIncrement()
    }

    private fun seekBack() {
        audioConnection.transportControls.seekBackIncrement()
    }

    private fun seekToDefaultPosition() {
        audioConnection.transportControls.seekToDefaultPosition()
    }

    /**
     * Plain transport call. It is also used by errorState to restart playback after a new retry.
     */
    private fun onPlayPauseSelected(play: Boolean) {
        if (play) {
            audioConnection.transportControls.play()
        } else {
            audioConnection.transportControls.pause()
        }
    }

    /**
     * Geo-block and expiry screens offer no action. Network errors offer retry. Any other error
     * offers retry plus an error report. Retry bumps retrier, which through errorState closes the
     * sheets and requests play.
     */
    private fun SessionEvent.PlayerErrorEvent.getErrorState() = when (this) {
        is SessionEvent.PlayerErrorEvent.GeoBlocked -> FullscreenActionItemViewModel(
            headerTextResource = string(R.string.error_player_geoblock_header),
            bodyTextResource = string(R.string.error_player_geoblock_body),
        )

        is SessionEvent.PlayerErrorEvent.Expired -> FullscreenActionItemViewModel(
            headerTextResource = string(R.string.error_player_content_expired_header),
            bodyTextResource = string(R.string.error_player_content_expired_body),
        )

        is SessionEvent.PlayerErrorEvent.Network -> FullscreenActionItemViewModel(
            headerTextResource = string(R.string.error_player_content_network_header),
            bodyTextResource = string(R.string.error_player_content_network_body),
            actionTextResource = string(R.string.error_button_try_again),
            actionOnClickListener = {
                retrier.dispatchRetry()
            },
        )

        else -> FullscreenActionItemViewModel(
            headerTextResource = string(R.string.error_title_generic),
            bodyTextResource = string(R.string.error_body_cant_fetch_content),
            actionTextResource = string(R.string.error_button_try_again),
            actionOnClickListener = {
                retrier.dispatchRetry()
            },
            secondaryActionTextResource = string(R.string.error_button_report_error),
            secondaryActionOnClickListener = {
                reportErrorUseCase.invoke()
            },
        )
    }

    /**
     * Called on every retrier emission, so an error or retry never leaves a sheet open over the
     * error state.
     */
    private fun closeSheets() {
        moreSheetOpen.value = false
        speedModeSheetOpen.value = false
        sleepTimerSheetOpen.value = false
    }

    /**
     * Its use cases receive the outer view model as their Koin parameter, so they act on the same
     * instance.
     */
    inner class ContextSubViewModel {
        internal val downloadUseCase by inject<DownloadUseCase> { parametersOf(this@ControlsViewModel) }
        internal val followUseCase by inject<FollowUseCase> { parametersOf(this@ControlsViewModel) }

        /**
         * Uses the series id from the metadata, not the fetched series. distinctUntilChanged keeps
         * the follow subscription when metadata updates keep the same series; no series id means
         * not following.
         */
        internal val isFollowing: Flow<Boolean> = nowPlaying
            .map { metadata ->
                metadata.seriesId
            }.distinctUntilChanged().transformLatest { seriesId ->
                if (seriesId == null) {
                    emit(false)
                } else {
                    emitAll(
                        followManager.favoriteState(seriesId).map { it.isFavorite }.distinctUntilChanged(),
                    )
                }
            }

        /**
         * Blank ids are skipped; the menu follows the download state, the following state and the
         * series of the item playing now.
         */
        val items: Flow<List<PlayerMenuItem>> = nowPlaying.filterNot { it.id.isNullOrBlank() }
            .transformLatest { metadata ->
                emitAll(
                    combine(
                        downloadManager.getDownloadsByStates(
                            Download.STATE_QUEUED,
                            Download.STATE_DOWNLOADING,
                            Download.STATE_COMPLETED,
                        ),
                        isFollowing,
                        series,
                    ) { downloads, isFollowing, seriesModel ->
                        contextMenuItems(
                            this@ControlsViewModel,
                            this@ContextSubViewModel,
                            Triple(metadata, isNowPlayingDownloaded(downloads, metadata), isFollowing),
                            seriesModel,
                        )
                    },
                )
            }

        /**
         * The launched work belongs to the outer viewModelScope.
         */
        internal fun onFollowClicked(follow: Boolean) {
            viewModelScope.launch {
                followSeries(this@ControlsViewModel, this@ContextSubViewModel, follow)
            }
        }

        /**
         * Sharing needs both an episode id and a presentation uri; if either is missing the call
         * does nothing.
         */
        internal fun onShareClicked(mediaMetadata: MediaMetadata) {
            val episodeId = mediaMetadata.episodeId ?: return
            val presentationUri = mediaMetadata.presentationUri ?: return

            shareEpisodeUseCase.invoke(episodeId, presentationUri)
        }

        internal fun onDownloadClicked(episodeId: String) {
            viewModelScope.launch {
                downloadEpisode(this@ControlsViewModel, episodeId, this@ContextSubViewModel)
            }
        }
    }

    /**
     * Its command is shared with plain WhileSubscribed() and replay 1, so items, enabled and
     * speedModeUiState share one upstream.
     */
    inner class SpeedModeSubViewModel {
        /**
         * The speed-mode command of the session's custom layout, or null while it has none.
         */
        val command: SharedFlow<SessionCommand?> = SpeedModeSpecialFlow(audioConnection.customLayout)
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)
        /**
         * Rebuilds the menu items for each command value.
         */
        val items: Flow<List<PlayerMenuItem>> = command.mapLatest { playbackCommand ->
            SpeedModeSubViewModelItems1(this@ControlsViewModel)(playbackCommand)
        }
        /**
         * Derived from the command alone, and false until the first value arrives.
         */
        val enabled: StateFlow<Boolean> = command.mapLatest { playbackCommand ->
            SpeedModeSubViewModelEnabled1(playbackCommand)
        }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
    }

    /**
     * Exposes the sleep-timer menu, its enabled flag, the remaining time text and its content
     * description, all built from the session's sleep-timer flows.
     */
    inner class SleepTimerSubViewModel {
        // Sleep timer lengths in milliseconds; 0 means the length itself is shown as text.
        internal val intervals = buildMap {
            // buildMap keeps insertion order, so the menu lists 10, 20, 30 and 60 minutes, then
            // episode end (-1) and off (0).
            put(10.minutes.inWholeMilliseconds, 0)
            put(20.minutes.inWholeMilliseconds, 0)
            put(30.minutes.inWholeMilliseconds, 0)
            put(60.minutes.inWholeMilliseconds, 0)
            put(-1L, R.string.sleep_timer__episode_end)
            put(0L, R.string.sleep_timer__off)
        }

        /**
         * The sleep-timer command of the session's custom layout, or null while it has none.
         */
        private val sleepTimerCommand: SharedFlow<SessionCommand?> = SleepTimerSubViewModelSpecialMap1(audioConnection.customLayout)
            .shareIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                replay = 1,
            )
        /**
         * Emits only after playback state, timer length and command have each emitted once, then
         * builds the menu items from that triple.
         */
        val items: Flow<List<PlayerMenuItem>> = combine(
            audioConnection.playbackState,
            audioConnection.sleepTimeLength,
            sleepTimerCommand,
        ) { playbackState, sleepTimerLength, command ->
            SleepTimerSubViewModelItems3(playbackState, sleepTimerLength, command)
        }.mapLatest { triple ->
            SleepTimerSubViewModelItems4(this, this@ControlsViewModel)(triple)
        }
        /**
         * Derived from the built items, so it changes only when those items change.
         */
        val enabled: StateFlow<Boolean> = items.mapLatest { playerMenuItems ->
            SleepTimerEnabled()(playerMenuItems)
        }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
        /**
         * Null while no timer runs; -1 (end of episode) follows the time left of the episode.
         */
        val remainder: StateFlow<String?> = combineTransformLatest(
            audioConnection.sleepTimeLength,
            audioConnection.sleepTimeRemainder,
        ) { sleepTimeLength, sleepTimeRemainder ->
            SleepTimerSubViewModelRemainder1(this@ControlsViewModel)(this, sleepTimeLength, sleepTimeRemainder)
        }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
        /**
         * Recomputed on each remainder update.
         */
        val contentDescription: Flow<TextResource> = audioConnection.sleepTimeRemainder.mapLatest { remainder ->
            SleepTimerContentDescription()(remainder)
        }
    }

    companion object
}
