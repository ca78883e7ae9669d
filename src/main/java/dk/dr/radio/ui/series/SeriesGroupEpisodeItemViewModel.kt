/*
 * Backs one episode row in a series group list by turning an EpisodeModel plus the shared audio
 * connection's queue and playback-state flows into per-row state flows and display or
 * accessibility texts. Playback state is narrowed to this episode's media id, and inPlayState and
 * progress are derived from that narrowed flow, while enqueued comes from the queue and drives the
 * queue toggle. Shared flows live in viewModelScope while subscribed, so until the service emits,
 * their values come from episodeData and currentPlayingId. A queue tap while signed out goes
 * through a sign-in dialog and retries the tap once sign-in succeeds.
 */
package dk.dr.radio.ui.series

import android.content.Context
import android.icu.text.MeasureFormat
import android.support.v4.media.session.PlaybackStateCompat
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.extension.isInPlayState
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.core.util.getFormattedDuration
import dk.dr.radio.core.util.getProgressInTime
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.prefixPipe
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.sentence
import dk.dr.radio.extension.space
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.getRawQueueId
import dk.dr.radio.media.extension.toMediaDescription
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.RectificationModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import io.brivafen.mvvm.list.ItemViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

class SeriesGroupEpisodeItemViewModel(
    private val groupId: String,
    val episodeData: EpisodeModel,
    private val viewModelScope: CoroutineScope,
    actionHandler: SingleEventActionHandler,
    currentPlayingId: String?,
    private val audioConnection: AudioServiceConnection,
    koin: Koin,
    private val loginManager: LoginManager,
    private val mediaMetadataManager: MediaMetadataManager,
    private val stringRes: Context
) : BaseItemViewModel, SingleEventActionHandler by actionHandler {

    /**
     * True only when some queue entry has a raw queue id and a media id equal to this episode's
     * id; each queue item must carry a description, since the !! throws otherwise.
     */
    val enqueued = audioConnection.queue.mapLatest { queue ->
        queue.any {
            it.description!!.getRawQueueId() != null && it.description.mediaId == episodeData.id
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Injected lazily through Koin on first access, with this row, the episode id and the row's
     * scope as construction parameters.
     */
    val downloadActionSubViewModel by koin.inject<DownloadActionSubViewModel> {
        parametersOf(
            this,
            episodeData.id,
            viewModelScope
        )
    }

    // Playback state of this episode only; null while another item is playing
    internal val myPlaybackState =
        audioConnection.playbackState.mapLatest { playbackState ->
            val mediaIdFromExtras =
                playbackState.extras?.getString("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID")
            // Exact string match; a state with no extras or without that key also maps to null,
            // the same as another item's state.
            if (mediaIdFromExtras == episodeData.id) {
                playbackState
            } else {
                null
            }
        }

    /**
     * Before the first playback state arrives, this reports whether the episode matched
     * currentPlayingId when the row was built.
     */
    val inPlayState = myPlaybackState.mapLatest {
        (it != null && it.state.isInPlayState)
    }
        .stateIn(
            viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            episodeData.id == currentPlayingId
        )

    /**
     * Whole seconds of the episode duration, fixed for the row's lifetime.
     */
    public val duration: StateFlow<Int> = MutableStateFlow(episodeData.duration.seconds.toInt()).asStateFlow()

    /**
     * Null states are dropped, so progress keeps its last value while another item plays;
     * transformLatest cancels a running ticker whenever a new state arrives. The starting value is
     * the stored position in seconds, or 0 for a zero-length episode.
     */
    public val progress = myPlaybackState.filterNotNull().transformLatest { playbackstate ->
        if (episodeData.duration.isZero) {
            emit(0)
        } else if (playbackstate.state == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, each one-second tick rereads the current state and converts its
            // millisecond position to whole seconds, e.g. 65400 ms gives 65; a tick that finds
            // another item playing yields null and is filtered out.
            emitAll(tickerFlow(1.toDuration(DurationUnit.SECONDS)).mapLatest {
                myPlaybackState.first()?.position?.toDuration(DurationUnit.MILLISECONDS)?.inWholeSeconds?.toInt()
            }.filterNotNull())
        } else {
            // For any non-playing state, the position is emitted once, e.g. 12999 ms gives 12.
            emit(playbackstate.position.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt())
        }
    }
        .stateIn(
            viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            if (episodeData.duration.isZero) 0 else episodeData.position.seconds.toInt()
        )

    /**
     * CORRECTED and BLOCKED both give the same rectified text built from the rectification text;
     * no rectification or any other status falls back to the plain description.
     */
    val episodeDescription: TextResource = (episodeData.rectification?.status?.takeIf { it == RectificationModel.StatusModel.CORRECTED }
        ?.let {
            string(R.string.series_episode_rectified_md, episodeData.rectification.text)
        }
        ?: episodeData.rectification?.status?.takeIf { it == RectificationModel.StatusModel.BLOCKED }?.let {
            string(R.string.series_episode_rectified_md, episodeData.rectification.text)
        }
        ?: string(episodeData.description)
        )

    /**
     * Rebuilt on each read: the start date in the "yMMMd" pattern, then the duration components
     * joined by spaces behind a pipe prefix, with the duration left out for BLOCKED episodes.
     */
    val metadata: TextResource
        get() =
            string(episodeData.startTime.format(pattern = "yMMMd")) +
                    if (episodeData.rectification?.status != RectificationModel.StatusModel.BLOCKED) {
                        episodeData.duration.toKotlinDuration().formatComponents(
                            widthStyle = MeasureFormat.FormatWidth.SHORT
                        ).joinTo(separator = string(" ")).prefixPipe()
                    } else {
                        TextResource.EMPTY
                    }

    /**
     * Same branching as episodeDescription, but it uses the series_episode_rectified resource.
     */
    val contentDescription
        get() = episodeData.rectification?.takeIf { it.status == RectificationModel.StatusModel.CORRECTED }
            ?.let {
                string(R.string.series_episode_rectified, episodeData.rectification.text)
            }
            ?: episodeData.rectification?.takeIf { it.status == RectificationModel.StatusModel.BLOCKED }
                ?.let {
                    string(R.string.series_episode_rectified, episodeData.rectification.text)
                }
            ?: string(episodeData.description)

    val contentDescriptionHeader
        get() = if (episodeData.rectification?.status == RectificationModel.StatusModel.BLOCKED) {
            string(
                R.string.accessibility_series_episode_description_rectified,
                episodeData.title
            )
        } else {
            string(
                R.string.accessibility_series_episode_description_block1,
                episodeData.title, episodeData.duration.seconds.getFormattedDuration(stringRes)
            ).let {
                if (episodeData.position.seconds > 0) {
                    it.sentence().space() + string(
                        R.string.accessibility_time_played,
                        episodeData.duration.seconds.getProgressInTime(
                            episodeData.position.seconds.toInt(), stringRes
                        )
                    ).sentence()

                } else {
                    it
                }
            }
        }

    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return if (other !is SeriesGroupEpisodeItemViewModel) {
            false
        } else {
            // Content equality checks the description and the hash of freshly built metadata; the
            // title and the id are not compared here.
            episodeData.description == other.episodeData.description &&
                    metadata.hashCode() == other.metadata.hashCode()
        }
    }

    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return if (other !is SeriesGroupEpisodeItemViewModel) {
            false
        } else {
            // Identity needs both the episode id and the groupId, so the same episode in two
            // groups counts as two items.
            episodeData.id == other.episodeData.id && groupId == other.groupId
        }
    }

    fun onItemSelected() {
        navigateTo(NavGraphDirections.actionEpisode(episodeData.id))
    }

    /**
     * Names the action a tap will perform: dequeue while the episode is enqueued, enqueue
     * otherwise.
     */
    private val queueContentDescription = enqueued.map {
        if (it) {
            string(R.string.accessibility_episode_dequeue, episodeData.title)
        } else {
            string(R.string.accessibility_episode_enqueue, episodeData.title)
        }
    }.stateIn(
        viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        string(R.string.accessibility_episode_dequeue, episodeData.title)
    )

    fun onQueueClicked() {
        // Signed-out users get the sign-in offer, which calls this method again after a successful
        // login.
        if (!loginManager.isLoggedIn()) {
            offerSignIn()
            return
        }
        val episodeId = episodeData.id
        viewModelScope.launch {
            // Looks up the episode's media item by its id and waits for the first emission before
            // acting.
            val mediaItem = mediaMetadataManager.getMediaByUrn(
                episodeId
            ).first()
            // The enqueued value is read only after the lookup returns, so it reflects the queue
            // at that moment rather than at the time of the tap.
            if (enqueued.value) {
                audioConnection.mediaController.removeQueueItem(mediaItem.toMediaDescription()) {
                    setProductionNumbers(episodeData.productionNumber)
                }
            } else {
                // Added items are marked as not recommended and carry the episode's production
                // numbers.
                audioConnection.mediaController.addQueueItem(mediaItem.toMediaDescription()) {
                    setIsRecommended(false)
                    setProductionNumbers(episodeData.productionNumber)
                }
            }
        }
    }

    private fun offerSignIn() {
        viewModelScope.launch {
            // Suspends until the dialog reports its result; only a POSITIVE response resumes with
            // true.
            val positive = suspendCoroutine { cont ->
                navigateTo(
                    DRDialogFragment2Directions.actionDialog2(
                        R.string.not_logged_in_favorite_requested_title,
                        messageRes = R.string.queue__authentication__prompt,
                        positiveButtonRes = R.string.queue__authentication__action,
                        negativeButtonRes = R.string.not_logged_in_favorite_requested_btn_neg,
                    )
                ) { _, result ->
                    val response = DRDialogResult.requireFromBundle(result)
                    cont.resume(response.response == DRDialogResult.Response.POSITIVE)
                }
            }

            if (positive) {
                // Waits for the sign-in flow, then retries only if the user is now logged in, so a
                // cancelled or failed sign-in leaves the queue unchanged.
                loginManager.promptSignInAndAwait("cause")
                if (loginManager.isLoggedIn()) {
                    onQueueClicked()
                }
            }
        }
    }

    fun onPlaySelected() {
        // Toggles on inPlayState's current value: pause if this episode is playing, otherwise
        // start it by its id with no extras.
        if (inPlayState.value) {
            audioConnection.transportControls.pause()
        } else {
            audioConnection.transportControls.playFromMediaId(episodeData.id, null)
        }
    }
}
