/*
 * Builds the playback queue screen as one reactive list of item view models for a RecyclerView,
 * and handles the user's actions on it. Now-playing metadata, the stored queue, login state,
 * checked items, the next episode and recommendations are each turned into a StateFlow. These
 * flows are merged into the single items flow in a fixed section order. The adapter callbacks
 * (dividers, offsets, drag rules, diffing) all read the current value of that items flow. Drag and
 * drop collects a move across onItemMove calls and writes it to the repository once, in
 * onItemSettled.
 */
package dk.dr.radio.ui.player

import android.net.Uri
import androidx.media3.common.MediaMetadata
import androidx.recyclerview.widget.DiffUtil
import com.hoc081098.flowext.combine
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.business2.RecommendationsManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.EmptyComposeItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.model.FeaturedPlayingItemViewModel
import dk.dr.radio.core.ui.model.FullscreenActionItemViewModel
import dk.dr.radio.core.ui.model.LoginComposeItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.ui.model.QueueInfoViewModel
import dk.dr.radio.core.ui.model.QueuePlayingItemViewModel
import dk.dr.radio.core.ui.model.Section2ItemViewModel
import dk.dr.radio.core.ui.model.Section2WithButtonItemViewModel
import dk.dr.radio.core.ui.model.SwitchItemViewModel
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.orEmpty
import dk.dr.radio.extension.toString
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.imageChannelId
import dk.dr.radio.media.extension.imageSquareId
import dk.dr.radio.media.extension.slug
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.PaddingResource
import dk.dr.radio.ui.usecase.QueueUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import io.brivafen.mvvm.list.ItemViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The view model holds the screen's flows and the mutable drag state; items must be collected
 * before the position mappers return anything but their defaults, since they all read items.value.
 */
class QueueViewModel internal constructor(
    args: QueueFragmentArgs,
    internal val audioServiceConnection: AudioServiceConnection,
    private val loginManager: LoginManager,
    private val episodesRepository: EpisodesRepository,
    private val mediaMetadataManager: MediaMetadataManager,
    internal val queueRepository: QueueRepository,
    private val recommendationsManager: RecommendationsManager,
    private val prefs: DRPrefs,
    internal val tracker: DRTracker,
) : DRViewModel2() {

    /**
     * Holds a clickable title that navigates up only when the fragment args ask for a toolbar;
     * otherwise it stays null.
     */
    val title = MutableStateFlow<CollectionItemViewModel.TitleItemViewModel?>(
        if (args.showToolbar)
            CollectionItemViewModel.TitleItemViewModel(
                text = string(R.string.your_sound_queue_title),
                isClickable = true,
                onClick = { navigateUp() }
            )
        else null
    )

    /**
     * Opens the full player on its controls tab; it is shared as the background click of the
     * now-playing card.
     */
    private val onNowClickAction = {
        navigateTo(
            NavGraphDirections.showPlayer(currentTab = PlayerViewModel.Tab.CONTROLS)
        )
    }

    /**
     * Both use cases are resolved lazily through Koin with this view model passed as their
     * parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    private val queueUseCase: QueueUseCase by inject { parametersOf(this) }

    /**
     * Retry trigger for the items flow; the error item's action dispatches on it and the retryWhen
     * block waits for that signal.
     */
    private val retrier = retryFlow()

    /**
     * Ids of the queue entries the user has ticked; it drives the checkbox state, the clear-queue
     * action and removeActionText.
     */
    private val checkedQueueIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Recomputes the bulk-remove label each time the selection changes, and starts as an empty
     * text until then.
     */
    val removeActionText = checkedQueueIds
        .mapLatest { checked -> checked.removeActionText() }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * Produces null when there is no metadata, or when it is the NOTHING_PLAYING sentinel, which
     * is matched by identity; this null is what makes _items show only the empty or login state.
     */
    private val nowPlaying = combine(
        audioServiceConnection.nowPlaying,
        audioServiceConnection.playbackState.map { it.isPlaying }
    ) { metadata, isPlaying ->

        return@combine metadata
            ?.takeUnless { it === AudioServiceConnection.NOTHING_PLAYING }
            ?.let { mediaMetadataCompat ->
                val id = mediaMetadataCompat.id

                // Episode and channel URNs get different spoken descriptions; any other id gets
                // empty texts in all three blocks below.
                val stationText = when {
                    id?.startsWith("urn:dr:radio:episode") == true -> {

                        // A missing title becomes an empty string, so the description is still
                        // built.
                        val title = mediaMetadataCompat.title?.toString() ?: ""

                        // The duration in milliseconds becomes a Duration before formatting; for
                        // example 5,400,000 ms is 1 h 30 min, and its components are joined with
                        // the localized separator.
                        val components = mediaMetadataCompat.duration
                            .toDuration(DurationUnit.MILLISECONDS)
                            .formatComponents()
                            .joinTo(
                                separator = string(R.string.accessibility__separator__and)
                            )
                        string(
                            R.string.accessibility_series_episode_description_block1,
                            string(title),
                            components
                        )
                    }
                    id?.startsWith("urn:dr:radio:channel") == true -> {
                        // For live channels the spoken station name comes from AccessibilityHelper
                        // using both the station title and the slug, with empty strings when
                        // either is missing.
                        val station = string(
                            AccessibilityHelper.channelNameForAccessibility(
                                title = mediaMetadataCompat.station?.toString() ?: "",
                                slug = mediaMetadataCompat.slug ?: "",
                            )
                        )
                        string(
                            R.string.accessibility_live_item_channel_label,
                            station,
                            mediaMetadataCompat.albumTitle.string()
                        )
                    }
                    else -> TextResource.EMPTY
                }

                // For episodes the album title is shown as the heading, while channels show the
                // station name.
                val titleText = when {
                    id?.startsWith("urn:dr:radio:episode") == true -> mediaMetadataCompat.albumTitle.string()
                    id?.startsWith("urn:dr:radio:channel") == true -> mediaMetadataCompat.station.string()
                    else -> TextResource.EMPTY
                }

                // For episodes the subtitle is the episode title, while channels show the display
                // title.
                val channelNameText = when {
                    id?.startsWith("urn:dr:radio:episode") == true -> mediaMetadataCompat.title.string()
                    id?.startsWith("urn:dr:radio:channel") == true -> mediaMetadataCompat.displayTitle.string()
                    else -> TextResource.EMPTY
                }

                // The icon click pauses or resumes based on the isPlaying value captured at this
                // emission, so each playback change produces a new item.
                FeaturedPlayingItemViewModel(
                    inPlayer = true,
                    title = titleText,
                    subtitle = channelNameText,
                    contentDescription = stationText,
                    image = BaseSpotItemViewModel.Image(
                        id = mediaMetadataCompat.imageSquareId
                            ?: mediaMetadataCompat.imageChannelId,
                    ),
                    isPlaying = isPlaying,
                    onBackgroundClickListener = onNowClickAction,
                    onIconClickListener = {
                        if (isPlaying) audioServiceConnection.transportControls.pause()
                        else audioServiceConnection.transportControls.play()
                    }
                )
            }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Holds the queue ids in their order after the latest drag move; onItemSettled checks indices
     * against its size.
     */
    private val tempQueue = arrayListOf<String>()
    /**
     * Both indices are -1 while no move is pending. fromIndex is set on the first move of a drag,
     * and toIndex is updated on every move.
     */
    private var fromIndex = -1
    private var toIndex = -1
    /**
     * The one queue source shared by nextPlaying and _items.
     */
    private val queueFlow = queueRepository.queue

    /**
     * The episode that plays after the current one, offered only when the user has listened to it
     * before and it is not already in the queue; otherwise null and the section is left out.
     */
    private val nextPlaying = combine(
        audioServiceConnection.nowPlaying,
        queueFlow,
        ::nextPlayingPair
    )
        .nextPlaying(episodesRepository)
        .flatMapLatest { id ->
            if (id == null) flowOf<FeaturedPlayingItemViewModel?>(null)
            else episodesRepository.get(id).map<EpisodeModel, FeaturedPlayingItemViewModel?> { nextPlayingItem(it) }
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Only real items are considered, and the same id is not handled twice in a row.
     * transformLatest cancels an unfinished recommendation fetch when a different item starts.
     */
    private val recommended = audioServiceConnection.nowPlaying
        .filter { it !== AudioServiceConnection.NOTHING_PLAYING }
        .distinctUntilChangedBy { it.id }
        .transformLatest<MediaMetadata, BaseItemViewModel?> { metadata ->
            val urn = metadata.id!!

            // The loader appears only for episodes whose recommendations were not already based on
            // this URN; channels go straight to the recommendation flow.
            if (urn.startsWith("urn:dr:radio:episode") && urn != recommendationsManager.recommendationBasedOnUrn) {
                // Show loader while recommendations are fetched, unless they were already
                // fetched for the current item.
                emit(ProgressIndicatorItemViewModel())
            }

            // The recommendation flow is followed until the next distinct item arrives, and
            // repeated equal episodes are skipped.
            emitAll(
                recommendationsManager.getRecommendations(urn)
                    .distinctUntilChanged()
                    .mapLatest { episode -> recommendedItem(episode) }
            )
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * The seven-source combine comes from the flowext import. Any change in any source rebuilds
     * the whole list, and section order is fixed: now playing, queue, next playing,
     * recommendations.
     */
    private val _items: StateFlow<List<BaseItemViewModel>> = combine(
        nowPlaying,
        queueFlow,
        checkedQueueIds,
        loginManager.loggedInState,
        nextPlaying,
        recommended,
        prefs.allowRecommendOfEpisodesFlow,
    ) { nowPlaying, queue, checkedQueueIds, isLoggedIn, nextPlaying, recommended, recommendEpisodes ->
        val items = arrayListOf<BaseItemViewModel>()

        // With nothing playing the list ends early with only the login prompt or the empty-state
        // card, and the queue and recommendations are not shown.
        if (nowPlaying == null) {
            if (!isLoggedIn) {
                items.add(loginModule)
            } else {
                items.add(
                    EmptyComposeItemViewModel(
                        titleTextResource = string(R.string.queue__empty_state_title),
                        messageTextResource = string(R.string.queue__empty_state_description),
                        iconResource = R.drawable.ic_enqueue_24dp,
                        actionTextResource = string(R.string.queue__empty_state_button),
                        actionOnClickListener = { navigateTo(NavGraphDirections.actionSearchFromRight()) },
                    )
                )
            }
            // Returning here skips every later section, even if nextPlaying or recommended hold
            // values.
            return@combine items
        }

        items.add(
            Section2ItemViewModel(
                text = string(R.string.queue__now_playing__title)
            )
        )
        items.add(nowPlaying)
        // The clear-queue action text is shown only when there are queued items and none are
        // ticked, so it does not compete with the bulk-remove action.
        items.add(
            Section2WithButtonItemViewModel(
                text = string(R.string.queue__next_in_queue__title),
                actionText = if (queue.isNotEmpty() && checkedQueueIds.isEmpty())
                    string(R.string.queue__clear_queue__action)
                else TextResource.EMPTY,
                actionOnClickListener = { viewModelScope.launch { removeAllQueueItems() } }
            )
        )

        // Logged-out users see the login prompt in place of the queue entries.
        if (!isLoggedIn) {
            items.add(loginModule)
        } else if (queue.isEmpty()) {
            items.add(
                EmptyItemViewModel(
                    message = string(R.string.queue__no_content__message),
                    icon = drawable(R.drawable.ic_enqueue_24dp)
                )
            )
        } else {
            // Takes one snapshot of metadata for the queued URNs. Entries whose metadata has no id
            // are dropped, so the list can be shorter than the queue.
            mediaMetadataManager.getMediaByUrns(queue)
                .first()

                .mapNotNull { mediaMetadataCompat ->
                    return@mapNotNull mediaMetadataCompat.id
                        ?.let { id ->

                            val title = mediaMetadataCompat.title.string()
                            // Formatted the same way as the now-playing duration, for the spoken
                            // description.
                            val duration = mediaMetadataCompat.duration
                                .toDuration(DurationUnit.MILLISECONDS)
                                .formatComponents()
                                .joinTo(
                                    separator = string(R.string.accessibility__separator__and)
                                )

                            val description = mediaMetadataCompat.subtitle.string()

                            // The spoken label combines title, duration and subtitle into one
                            // string resource.
                            val contentDescription = string(
                                R.string.accessibility_episode_page_description_simple,
                                title,
                                duration,
                                description
                            )

                            // The checked state is read from the current selection; ticking the
                            // box updates the selection, which rebuilds this list.
                            return@let QueuePlayingItemViewModel(
                                id = id,
                                title = mediaMetadataCompat.title.string(),
                                subtitle = mediaMetadataCompat.subtitle.string(),
                                contentDescription = contentDescription,
                                imageUri = mediaMetadataCompat.artworkUri ?: Uri.EMPTY,
                                checked = checkedQueueIds.contains(id),
                                onClickListener = OnItemClickedReference(this@QueueViewModel),
                                onCheckChangedListener = { checked ->
                                    this@QueueViewModel.checkedQueueIds.update {
                                        // Set arithmetic adds or removes the id, so repeated ticks
                                        // of the same state leave the set unchanged.
                                        if (checked) it + id else it - id
                                    }
                                }
                            )
                        }
                }
                .also { queuePlayingItemViewModels ->
                    items.addAll(queuePlayingItemViewModels)
                }

        }

        // The next-playing header and card are added only when that flow resolved to an item.
        if (nextPlaying != null) {
            items.add(
                Section2ItemViewModel(
                    text = string(R.string.queue__next_playing__title)
                )
            )
            items.add(nextPlaying)
        }

        // The switch reflects the stored preference. Writing the preference feeds back through
        // allowRecommendOfEpisodesFlow and rebuilds the list.
        if (recommended != null) {
            items.add(
                SwitchItemViewModel(
                    text = string(R.string.queue__recommended__title),
                    textAppearance = R.style.TextAppearance_DR_Header_XS_SemiBold,
                    checked = recommendEpisodes,
                    padding = PaddingResource(start = dimension(R.dimen.keyline_16)),
                    onCheckChangedListener = { allowRecommendations ->
                        prefs.allowRecommendOfEpisodes = allowRecommendations
                    }
                )
            )

            // This may be the loader or the recommended item, depending on what recommended
            // currently holds.
            items.add(recommended)

            // The info label follows only a recommendation that has loaded, not the loader.
            if (recommended is FeaturedPlayingItemViewModel)
                items.add(QueueInfoViewModel(
                    text = string(R.string.queue__recommended__info__label)
                ))
        }

        // On any failure upstream, the list is replaced with a single full-screen error item
        // offering retry and error reporting.
        items
    }
        .retryWhen { cause, _ ->
            emit(
                arrayListOf<BaseItemViewModel>(
                    FullscreenActionItemViewModel(
                        throwable = cause,
                        actionOnClickListener = { retrier.dispatchRetry() },
                        reportErrorOnClickListener = { reportErrorUseCase() }
                    )
                )
            )

            // Skips the first value the retrier yields on collection and suspends until the next
            // dispatch; returning true then resubscribes the whole combine.
            retrier.drop(1).first()
            true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, mutableListOf())

    /**
     * Public read-only view of the assembled list, which every position mapper below reads.
     */
    val items: StateFlow<List<BaseItemViewModel>>
        get() = _items

    /**
     * A new login item is built on each access. Its action starts sign-in with the queue reason.
     */
    private val loginModule: LoginComposeItemViewModel
        get() = LoginComposeItemViewModel(
            string(R.string.queue__authentication__prompt_title),
            string(R.string.queue__authentication__prompt),
            string(R.string.queue__authentication__action),
        ) { loginManager.promptSignIn(LoginReason.QUEUE) }

    /**
     * Rows count as the same item when their stableId matches, and their contents are unchanged
     * only when the view models are equal.
     */
    val diffConfig: DiffUtil.ItemCallback<BaseItemViewModel> = object : DiffUtil.ItemCallback<BaseItemViewModel>() {
        override fun areItemsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean =
            oldItem.stableId == newItem.stableId

        override fun areContentsTheSame(oldItem: BaseItemViewModel, newItem: BaseItemViewModel): Boolean =
            oldItem == newItem
    }

    /**
     * Gives the adapter stable ids from the same stableId used in diffing.
     */
    val itemIds = BindingRecyclerViewAdapter.ItemIds<BaseItemViewModel> { _, item -> item.stableId }

    /**
     * Only BaseItemViewModel instances configure their own layout binding; other item types get no
     * binding here.
     */
    val itemBinding: ItemBinding<ItemViewModel> = ItemBinding.of { binding, _, item ->
        if (item is BaseItemViewModel) {
            item.bind(binding)
        }
    }

    /**
     * Positions outside the list get no divider, because getOrNull yields null.
     */
    val itemDividerMapper: (item: Int) -> DrawableResource = { item ->
        val vm = items.value.getOrNull(item)

        when (vm) {
            is FeaturedPlayingItemViewModel -> {
                // The now-playing card sits at position 1 after its header and gets no divider;
                // featured cards further down (next playing, recommendation) get a tertiary line.
                if (item <= 1) DrawableResource.NONE
                else drawable(R.drawable.line_horizontal_tertiary_1dp)
            }
            is QueuePlayingItemViewModel -> drawable(R.drawable.line_horizontal_secondary_1dp)
            else -> DrawableResource.NONE
        }
    }

    /**
     * Only section headers get the keyline_8 offset; every other row gets zero.
     */
    val itemOffsetMapper: (item: Int) -> DimensionResource = { item ->
        val vm = items.value.getOrNull(item)
        if (vm is Section2ItemViewModel || vm is Section2WithButtonItemViewModel) {
            dimension(R.dimen.keyline_8)
        } else {
            DimensionResource.ZERO
        }
    }

    /**
     * A drop is allowed only from one queue entry onto another, so headers, now playing and
     * recommendations cannot be moved or displaced.
     */
    val itemCanDropOverMapper: (Int, Int) -> Boolean = { from, to ->
        val vms = items.value
        val itemFrom = vms.getOrNull(from)
        val itemTo = vms.getOrNull(to)

        itemFrom is QueuePlayingItemViewModel && itemTo is QueuePlayingItemViewModel
    }

    /**
     * Only queue entries can be dragged.
     */
    val itemDraggableMapper: (Int) -> Int = { position ->
        val vm = items.value.getOrNull(position)

        // 3 = up and down drag flags, 0 = not draggable
        if (vm is QueuePlayingItemViewModel)
            3
        else
            0
    }

    /**
     * Swaps the two rows in the current list in place so the adapter shows the move at once, and
     * records the queue-relative indices for onItemSettled.
     */
    fun onItemMove(fromPos: Int, toPos: Int): Boolean {
        val queue = items.value as MutableList
        val item = queue[fromPos]

        queue[fromPos] = queue[toPos]
        queue[toPos] = item

        // Rebuilds the ordered id list from the swapped rows; only its size is used afterwards.
        tempQueue.clear()
        tempQueue.addAll(
            queue.filterIsInstance<QueuePlayingItemViewModel>()
                .map { it.id }
        )

        // Rows before the first queue entry (headers and now playing) are subtracted to turn
        // adapter positions into queue indices.
        val offset = queue.indexOfFirst { it is QueuePlayingItemViewModel }

        // Example: with the first entry at position 3, dragging it through moves 3 to 4 and 4 to 5
        // gives fromIndex 0 and toIndex 2.
        if (fromIndex == -1) fromIndex = fromPos - offset
        toIndex = toPos - offset

        return true
    }

    /**
     * Sends the collected move to the repository once the drag ends, if both indices are set and
     * inside the queue.
     */
    fun onItemSettled() {
        viewModelScope.launch {
            if (
                fromIndex != -1 && toIndex != -1 &&
                fromIndex < tempQueue.size && toIndex < tempQueue.size
            ) {
                queueRepository.moveQueueItem(fromIndex, toIndex)
                // The indices are reset only when a move is sent, so the next drag starts a new
                // fromIndex.
                fromIndex = -1
                toIndex = -1
            }
        }
    }

    /**
     * Removes all ticked entries and clears the selection in one update, which also clears the
     * bulk-remove label.
     */
    fun onRemoveSelectedClicked() {
        viewModelScope.launch {
            checkedQueueIds.update { checked ->

                queueRepository.removeQueueItems(checked)

                emptySet()
            }
        }
    }

    /**
     * Starts playback of the clicked queue item, waits until the skip finishes, and only then
     * removes that item from the queue.
     */
    internal fun onItemClicked(mediaId: String) {

        viewModelScope.launch {
            audioServiceConnection.transportControls.skipToQueueItem(mediaId, true).join()
            queueRepository.removeQueueItem(mediaId, false)
        }
    }

    /**
     * Launched in the view model scope so the use case can suspend without blocking the caller.
     */
    internal fun onAddToQueue(episode: EpisodeModel) {
        viewModelScope.launch {
            // Appends the episode to the end of the queue.
            queueUseCase(episode.id, add = true)
        }
    }
}
