/*
 * Drives the episode screen by loading the episode page from PagesRepository, resolving this
 * episode's media item from the audio service once and caching it, and exposing StateFlows for
 * queue membership, playback progress, duration, the play or pause action, labels and index
 * points. Every exposed flow that can fail sends the error to a shared actions dialog and then
 * suspends on the shared retrier, so one press of Try again restarts every failed pipeline
 * together. Click handlers read the latest collected values or take a fresh playback value, then
 * navigate, share, change the queue or control playback. init records tracking events, can start
 * playback at a requested start position, and hands viewModelScope to the queue and download event
 * use cases.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.navigateTo
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import androidx.core.app.ShareCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.BR
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.FeatureHighlightPreferences
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.emphasize
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.mediaMetadata
import dk.dr.radio.media.extension.rawQueueId
import dk.dr.radio.media.extension.position
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import dk.dr.radio.ui.highlight.SimpleFeatureHighlightSubViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.usecase.ShowDownloadedEventsUseCase
import dk.dr.radio.ui.usecase.ShowQueueEventsUseCase

import io.brivafen.mvvm.list.ItemViewModel

import java.time.LocalTime

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

import kotlin.time.Duration

/**
 * koin, pagesRepository and segmentTracker are used only while properties and init run, so they
 * are not kept as fields.
 */
class EpisodeViewModel2(
    private val args: EpisodeFragmentArgs,
    private val application: Application,
    private val tracker: DRTracker,
    private val dataStore: DataStore<Preferences>,
    private val audioConnection: AudioServiceConnection,
    private val loginManager: LoginManager,
    private val episodesRepository: EpisodesRepository,
    koin: Koin,
    pagesRepository: PagesRepository,
    segmentTracker: SegmentTracker,
) : DRViewModel2() {
    /**
     * Filled by ensureMediaItem on the first successful lookup and never cleared. Flows that call
     * ensureMediaItem before it is set may each do their own lookup.
     */
    private var mediaItem: MediaBrowserCompat.MediaItem? = null
    /**
     * Resolved from Koin with this view model as its parameter only on first use, which happens
     * when the neutral Report error button is pressed.
     */
    private val reportErrorUseCase: ReportErrorUseCase by koin.inject { parametersOf(this) }

    /**
     * Shared by every retryWhen block here and by the dialog's negative button, so one
     * dispatchRetry call releases all pipelines that are waiting on it at that moment.
     */
    private val retrier = retryFlow()

    /**
     * True only when some queue entry has a raw queue id and the same media id as this episode. An
     * entry with a matching media id but a null rawQueueId does not count. Stays false until the
     * queue first emits.
     */
    val enqueued =
        audioConnection.queue
            .mapLatest {
                // The first emission triggers the media item lookup. A null item or a repository
                // failure throws here and reaches retryWhen.
                val metadata = ensureMediaItem()
                it.any { mediaItem ->
                    mediaItem.description.rawQueueId != null && mediaItem.description.mediaId == metadata.mediaId
                }
            }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                // Skips the first value retrier emits and resumes on the next one. Returning true
                // then resubscribes upstream from scratch, so the dialog is shown again if the
                // retried attempt also fails.
                retrier.drop(1).first()
                true
            }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                false,
            )
    /**
     * The id is preferred over the slug. If both are null, the !! throws while this property is
     * built, during construction, not inside the flow. The value is null until the first page
     * arrives, which is why every consumer uses filterNotNull.
     */
    val episodePage =
        pagesRepository.getEpisode(args.episodeId ?: args.episodeSlug!!)
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Null while the page is loading or when the page has no episode.
     */
    val imageId =
        episodePage
            .filterNotNull()
            .mapLatest { it.episode?.imageId }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    // Only the playback state of this episode's media item; null otherwise
    private val myPlaybackState =
        audioConnection.playbackState
            .mapLatest { playbackState ->
                val mediaId = playbackState.extras?.getString("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID")

                // A state for another media item, or one without the media id extra, becomes null.
                // The playback flow maps null to the Play action.
                playbackState.takeIf { mediaId == ensureMediaItem().mediaId }
            }
    /**
     * Progress in whole seconds. While playing, each tick takes a fresh first() of myPlaybackState
     * and reads its position, and transformLatest drops the ticker as soon as the state changes.
     * Example: a position of 125,900 ms gives 125.
     */
    val progress =
        myPlaybackState
            .transformLatest { playbackState ->
                emitAll(
                    if (playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                        tickerFlow(1.seconds)
                            .mapLatest {
                                // first() starts a new collection of audioConnection.playbackState
                                // each tick. filterNotNull skips ticks where the state no longer
                                // belongs to this item or carries no position.
                                myPlaybackState.first()
                                    ?.position
                                    ?.toDuration(DurationUnit.MILLISECONDS)
                                    ?.inWholeSeconds
                                    ?.toInt()
                            }
                            .filterNotNull()
                    } else {
                        // When not playing, including when another item owns playback, emits one
                        // value: the position stored in the cached media item's metadata. A
                        // description without metadata throws through the !! and goes to
                        // retryWhen.
                        flow {
                            emit(
                                ensureMediaItem().description.mediaMetadata!!.position
                                    .toDuration(DurationUnit.MILLISECONDS)
                                    .inWholeSeconds
                                    .toInt(),
                            )
                        }
                    },
                )
            }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 0)

    /**
     * Emits once. Example: a METADATA_KEY_DURATION of 3,599,500 ms becomes 3599 seconds. Missing
     * metadata throws through the !! and is handled like the other failures.
     */
    val duration =
        flow {
            emit(ensureMediaItem())
        }
            .map { mediaItem ->
                mediaItem.description.mediaMetadata!!
                    .getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                    .toDuration(DurationUnit.MILLISECONDS)
                    .inWholeSeconds
                    .toInt()
            }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 0)

    /**
     * Not shared with stateIn, so each collector (both StateFlows below and every
     * onPlaybackActionClicked call) runs its own mapping of audioConnection.playbackState.
     */
    private val playback =
        myPlaybackState
            .mapLatest { playbackState ->
                when (playbackState?.state) {
                    // Not this episode's playback: offer to start it
                    null -> {
                        // The media id is read before the lambda is built so the click action does
                        // not need to suspend. A null id throws only when the action runs.
                        val mediaId = ensureMediaItem().mediaId
                        Playback(
                            string(R.string.play),
                            drawable(R.drawable.ic_play_24dp),
                        ) { playFromMediaId(mediaId!!) }
                    }
                    // Resume calls play() without an id, because in these states the session's
                    // current item is already this episode.
                    PlaybackStateCompat.STATE_NONE,
                    PlaybackStateCompat.STATE_STOPPED,
                    PlaybackStateCompat.STATE_PAUSED,
                    PlaybackStateCompat.STATE_ERROR,
                    ->
                        Playback(
                            string(R.string.resume),
                            drawable(R.drawable.ic_play_24dp),
                        ) { audioConnection.transportControls.play() }
                    PlaybackStateCompat.STATE_PLAYING ->
                        Playback(
                            string(R.string.pause),
                            drawable(R.drawable.ic_pause_24dp),
                        ) { audioConnection.transportControls.pause() }
                    // Loading keeps the play icon and uses the default no-op action, so taps do
                    // nothing while buffering or connecting. Any state not listed falls to else
                    // and gets empty text, no icon and a no-op action.
                    PlaybackStateCompat.STATE_BUFFERING,
                    PlaybackStateCompat.STATE_CONNECTING,
                    ->
                        Playback(
                            string(R.string.loading),
                            drawable(R.drawable.ic_play_24dp),
                        )
                    else -> Playback()
                }
            }
    /**
     * Text and icon are kept as separate StateFlows. Both start empty and update together each
     * time playback emits.
     */
    val playbackActionText =
        playback
            .mapLatest { it.text }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)
    val playbackActionIcon =
        playback
            .mapLatest { it.icon }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, DrawableResource.NONE)

    /**
     * Both the mapped value and the initial value are the same emphasized episode label, so the
     * arrival of the page does not change the text. Through retryWhen, page errors still reach the
     * dialog.
     */
    val metadata =
        episodePage
            .filterNotNull()
            .mapLatest { string(R.string.episode_label).emphasize() }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                string(R.string.episode_label).emphasize(),
            )
    /**
     * The unemphasized form of the same label. The page's arrival also leaves this value
     * unchanged.
     */
    val contentDescription =
        episodePage
            .filterNotNull()
            .mapLatest { string(R.string.episode_label) }
            .retryWhen { cause, _ ->
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }
            .stateIn(
                viewModelScope,
                SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                string(R.string.episode_label),
            )

    /**
     * LazyThreadSafetyMode.NONE has no locking, so the first access must come from a single
     * thread.
     */
    val indexPointsSubViewModel by lazy(LazyThreadSafetyMode.NONE) {
        IndexPointsSubViewModel()
    }

    val featureHighlightSubViewModel by lazy(LazyThreadSafetyMode.NONE) {
        FeatureHighlightSubViewModel()
    }

    /**
     * Receives this view model, the id or slug (with the same !! rule as episodePage) and
     * viewModelScope.
     */
    val downloadActionSubViewModel: DownloadActionSubViewModel by koin.inject {
        parametersOf(
            this,
            args.episodeId ?: args.episodeSlug!!,
            viewModelScope,
        )
    }

    /**
     * The page view urn is the episode id, or an empty string when the screen was opened by slug.
     */
    init {
        tracker.trackEvent(
            type = EventType.PAGE_VIEW,
            properties =
            mapOf(
                "type" to "episode",
                "urn" to (args.episodeId ?: ""),
            ),
        )
        // Waits for the first loaded page. The urn comes from the page's episode and is null when
        // the page has no episode. If no page ever arrives, this coroutine stays suspended until
        // the scope is cancelled.
        viewModelScope.launch {
            val episode = episodePage.filterNotNull().first().episode
            segmentTracker.trackScreenViewed(properties = { mapOf("urn" to episode?.id) })
        }

        // Runs only when a start position was passed in the arguments.
        args.startPosition?.let { startPosition ->
            setStartPositionOnEpisode(args.episodeId ?: args.episodeSlug!!, startPosition)
        }

        koin.get<ShowQueueEventsUseCase> { parametersOf(this) }(viewModelScope)
        koin.get<ShowDownloadedEventsUseCase> { parametersOf(this) }(viewModelScope)
    }

    /**
     * playback.first() takes a fresh playback value, so the action matches the playback state at
     * the time of the click rather than the last displayed one.
     */
    fun onPlaybackActionClicked() {
        viewModelScope.launch {
            playback.first().action()
        }
    }

    /**
     * The positive button opens downloads, the negative button retries all waiting flows, and the
     * neutral button reports the error. finishOnTouchOutside is false, so the dialog can only be
     * left through a button. A result without a recognised action does nothing.
     */
    private fun navigateToActionsDialog(throwable: Throwable) {
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                finishOnTouchOutside = false,
                title = string(R.string.error_title_generic),
                message = string(R.string.error_body_try_again),
                positiveButtonText = string(R.string.error_button_go_to_downloads),
                negativeButtonText = string(R.string.error_button_try_again),
                neutralButtonText =
                    if (throwable is RepositoryException && throwable.isCauseConnectionRelated()) {
                        // Connection-related repository errors get empty neutral text, which hides
                        // the Report error option for them.
                        TextResource.EMPTY
                    } else {
                        string(R.string.error_button_report_error)
                    },
            ),
        ) { _, result ->
            when (ActionsDialogFragment.Result.fromBundle(result)?.action) {
                DialogInterface.BUTTON_POSITIVE -> {
                    navigateTo(
                        NavGraphDirections.actionDownloads(),
                    )
                }
                DialogInterface.BUTTON_NEGATIVE -> {
                    // Wakes every retryWhen block suspended on retrier.drop(1).first().
                    retrier.dispatchRetry()
                }
                DialogInterface.BUTTON_NEUTRAL -> {
                    reportErrorUseCase()
                }
            }
        }
    }

    private fun setStartPositionOnEpisode(
        id: String,
        startPosition: String,
    ) {
        viewModelScope.launch {
            val description = ensureMediaItem().description
            // Parsed as a LocalTime and turned into an offset from midnight. Example: "00:12:30"
            // becomes 750 seconds. A string that LocalTime.parse rejects throws inside this
            // launched coroutine.
            val offset = LocalTime.parse(startPosition)
            playFromMediaId(
                description.mediaId!!,
                offset.toSecondOfDay().toDuration(DurationUnit.SECONDS),
            )
        }
    }

    /**
     * Does nothing until the page has loaded or when the page has no series. episodePage.value
     * only updates while some collector is subscribed.
     */
    fun onSeriesClicked() {
        episodePage.value?.series?.let { series ->
            navigateTo(
                NavGraphDirections.actionSeries(
                    id = series.id,
                    trackingExtra = args.trackingExtra,
                ),
            )
        }
    }

    /**
     * Opens the rectification link with ACTION_VIEW. Does nothing when there is no page, no
     * episode, no rectification or no link.
     */
    fun onReadMoreRectificationClicked() {
        episodePage.value?.episode?.rectification?.link?.let { link ->
            startActivity(Intent(Intent.ACTION_VIEW, link.toUri()))
        }
    }

    fun onShareEpisodeClicked() {
        episodePage.value?.episode?.let { episode ->
            tracker.trackEvent(
                type = EventType.SHARED,
                properties =
                mapOf(
                    "urn" to episode.id,
                ),
                marketingType = episode.learnId,
                shareContent = true,
            )
            // The SHARED event has already been tracked when this line runs, so a null
            // presentationUrl throws after the event has been sent.
            startActivity(
                ShareCompat.IntentBuilder(application)
                    .setType("text/plain")
                    .setSubject(application.getText(R.string.share__episode).toString())
                    .setText(episode.presentationUrl!!)
                    .setChooserTitle(R.string.share__episode)
                    .createChooserIntent(),
            )
        }
    }

    /**
     * Toggles this episode's queue membership. Signed-out users first go through offerSignIn,
     * which calls back into this method once they are logged in.
     */
    fun onQueueClicked() {
        if (!loginManager.isLoggedIn()) {
            offerSignIn()
            return
        }
        viewModelScope.launch {
            val description = ensureMediaItem().description
            // Uses the last collected enqueued value, which stays at its initial false if nothing
            // is subscribed to enqueued. Errors from adding or removing open the actions dialog.
            if (enqueued.value) {
                audioConnection.mediaController.removeQueueItem(
                    description,
                    { navigateToActionsDialog(it) },
                )
            } else {
                audioConnection.mediaController.addQueueItem(
                    description,
                    { navigateToActionsDialog(it) },
                )
            }
        }
    }

    fun onNavigationClicked() {
        navigateUp()
    }

    private fun playFromMediaId(
        id: String,
        offset: Duration? = null,
    ) {
        // PREPARE_FROM holds the offset in milliseconds and is added only when an offset is given.
        // Example: 750 s becomes 750000.
        val bundle =
            bundleOf().also {
                if (offset != null) {
                    it.putLong("PREPARE_FROM", offset.inWholeMilliseconds)
                }
            }.let {
                // Whatever trackingExtra.toBundle returns is sent. Without a trackingExtra, the
                // bundle built above is sent unchanged.
                args.trackingExtra?.toBundle(it) ?: it
            }
        audioConnection.transportControls.playFromMediaId(id, bundle)
    }

    private fun offerSignIn() {
        viewModelScope.launch {
            val answeredPositive =
                suspendCoroutine {
                    sendAction(
                        SingleEventAction.NavigateTo(
                            direction =
                            DRDialogFragment2Directions.actionDialog2(
                                title =
                                string(
                                    R.string.not_logged_in_favorite_requested_title,
                                ),
                                message =
                                string(
                                    R.string.queue__authentication__prompt,
                                ),
                                positiveButtonText =
                                string(
                                    R.string.queue__authentication__action,
                                ),
                                negativeButtonText =
                                string(
                                    R.string.not_logged_in_favorite_requested_btn_neg,
                                ),
                            ),
                            callback = { _, result ->
                                it.resume(
                                    DRDialogFragment2.Result.fromBundle(result)?.action == DialogInterface.BUTTON_POSITIVE,
                                )
                            },
                        ),
                    )
                }
            if (!answeredPositive) {
                return@launch
            }
            // The login state is checked again after the prompt. Only a successful sign-in
            // re-enters onQueueClicked, which then does the queue toggle.
            loginManager.promptSignInAndAwait(cause = "cause")
            if (loginManager.isLoggedIn()) {
                onQueueClicked()
            }
        }
    }

    /**
     * With an id, looks the item up directly. With only a slug, it first takes the repository's
     * first episode for that slug and uses its id. A null item throws through the !!, and the
     * cache is set only on success, so each retry looks up again.
     */
    private suspend fun ensureMediaItem(): MediaBrowserCompat.MediaItem {
        return mediaItem ?: run {
            val mediaItem =
                if (args.episodeId != null) {
                    audioConnection.getItem(args.episodeId!!)!!
                } else {
                    audioConnection.getItem(
                        episodesRepository.get(args.episodeSlug!!).first().id,
                    )!!
                }
            this.mediaItem = mediaItem
            mediaItem
        }
    }

    /**
     * Highlights the queue button with one entry. The deferredCurrentPage flow emits 0 only while
     * the add-to-queue highlight preference is false, and a true value emits nothing.
     */
    inner class FeatureHighlightSubViewModel :
        SimpleFeatureHighlightSubViewModel(
            viewModelScope,
            listOf(
                SimpleFeatureHighlightSubViewModel.EntryItemViewModel(
                    targetId = R.id.queue_button,
                    titleText = string(R.string.feature_highlight__queue__queue__title),
                    bodyText = string(R.string.feature_highlight__queue__queue__description),
                ),
            ),
            -1,
        ) {
        override val deferredCurrentPage =
            FeatureHighlightPreferences.isFeatureAddToQueueShown().from(dataStore)
                .transformLatest {
                    if (!it) {
                        emit(0)
                    }
                }
    }

    /**
     * The defaults mean empty text, no icon and a no-op action. The loading and unknown states
     * rely on these defaults.
     */
    private data class Playback(
        val text: TextResource = TextResource.EMPTY,
        val icon: DrawableResource = DrawableResource.NONE,
        val action: () -> Unit = {},
    )

    inner class IndexPointsSubViewModel {
        // Example: 5 index points give 3 items plus the more button. Exactly 3 index points give 3
        // items and no button.
        private val MAX_ITEM_COUNT = 3

        val entries =
            episodePage
                .filterNotNull()
                .mapLatest { page ->
                    val indexPoints = page.episode?.indexPoints.orEmpty()
                    val items: List<ItemViewModel> =
                        indexPoints.take(MAX_ITEM_COUNT).map { IndexPointItemViewModel(it) }
                    // Show the "more" button only when some index points are left out
                    if (indexPoints.size > MAX_ITEM_COUNT) items + buttonItemViewModel else items
                }
                .retryWhen { cause, _ ->
                    navigateToActionsDialog(cause)
                    retrier.drop(1).first()
                    true
                }
                .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())
        // The more button is recognised by reference identity, and only that item receives the
        // onClick listener.
        val binding =
            ItemBinding.of<ItemViewModel> { itemBinding, _, item ->
                if (item === buttonItemViewModel) {
                    itemBinding.set(BR.viewModel, R.layout.item_index_points_more)
                        .bindExtra(BR.onClick, onMoreClickedListener)
                } else {
                    itemBinding.set(BR.viewModel, R.layout.item_index_point)
                }
            }

        // Every position before the last one gets a divider. Example: 3 points plus the button
        // make 4 entries, so positions 0, 1 and 2 get dividers. It reads entries.value, the latest
        // collected list.
        val itemDividerMapper: (Int) -> DrawableResource = { position ->
            if (position < entries.value.lastIndex) drawable(R.drawable.divider_horizontal) else DrawableResource.NONE
        }

        // It is declared after entries and binding, but they read it only when items are emitted
        // or bound, which happens after construction is complete.
        private val buttonItemViewModel = object : ItemViewModel {}

        // Opens the tracks overview for the whole episode. Does nothing if the page or its episode
        // is missing.
        private val onMoreClickedListener =
            View.OnClickListener {
                episodePage.value?.episode?.let { episode ->
                    navigateTo(
                        EpisodeFragmentDirections.actionEpisodeToTracksOverview(
                            episodeId = episode.id,
                        ),
                    )
                }
            }
    }
}
