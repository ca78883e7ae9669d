/*
 * Drives the live radio screen: a pager of channel cards, a day-by-day programme schedule for the
 * selected channel, and the chooser, error and snackbar dialogs around them. ChannelsSubViewModel
 * merges the channel list, the live channel feed and the district name into LiveChannelCard items
 * and holds the selected page index. EPGSubViewModel combines that index, those items and the
 * chosen day tab into the schedule list and the position of the entry on air now. The selected
 * card's icon, names and district flag are all derived from the current card. A loading flow that
 * fails opens a non-cancelable actions dialog and waits on the shared retrier before it collects
 * again; the dialog's retry button calls that retrier.
 */
package dk.dr.radio.ui.live

import android.content.Context
import android.content.DialogInterface
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import dk.dr.radio.BR
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.audioplayer.PlaybackCommand
import dk.dr.radio.business.live.LiveChannelFlowUseCase
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.Util
import dk.dr.radio.core.ui.bind
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.recyclerview.ViewPagerishItemAnimator
import dk.dr.radio.core.util.format
import dk.dr.radio.databinding.Action
import dk.dr.radio.databinding.TabDelegate
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.asUnit
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.getRelativeDaysSpan
import dk.dr.radio.extension.plus
import dk.dr.radio.extension.postfixPipe
import dk.dr.radio.extension.sentence
import dk.dr.radio.extension.space
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.live.LiveChannel
import dk.dr.radio.repository.live.LiveChannelContainer
import dk.dr.radio.repository.live.LiveRepository
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeLiveModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel
import dk.dr.radio.ui.live.dialogs.EPGDetailsScreenViewModel
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import io.brivafen.mvvm.list.ItemViewModel

import java.time.Duration
import java.time.OffsetDateTime

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.runningReduce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter
import me.tatarka.bindingcollectionadapter2.ItemBinding

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The opt-in covers the experimental flow operators used throughout, such as flatMapLatest and
 * mapLatest.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LiveRadioViewModel(
    private val args: LiveRadioFragmentArgs,
    private val audioConnection: AudioServiceConnection,
    val liveRepository: LiveRepository,
    val channelsRepository: ChannelsRepository,
    private val scheduledNotificationManager: ScheduledNotificationManager,
) : DRViewModel2() {

    /**
     * Resolved by Koin on first use, with this view model as its parameter; only the report button
     * of the error dialog uses it.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    /**
     * One page of the channel pager. The index is the card's position in the pager, compared with
     * the selected page to decide whether a click toggles playback or only changes page.
     */
    inner class LiveChannelCard(
        val parentId: String,
        val channelName: String,
        val liveChannel: LiveChannel,
        private val index: Int,
        private val onClicked: (shouldPlay: Boolean) -> Unit,
    ) : BaseItemViewModel {

        /**
         * Uses the series title of the first schedule entry, then that entry's own title, and
         * falls back to the no-description text when either the schedule or both titles are
         * missing.
         */
        internal val title = liveChannel.epgList.firstOrNull()?.let {
            (it.series?.title ?: it.title).string() ?: R.string.episode_no_description.string()
        } ?: R.string.episode_no_description.string()

                /**
                 * Pairs each "this channel is playing" flag with the one before it; the card's
                 * play/pause animation follows each change.
                 */
                private val isPlaying =
                    audioConnection.playbackState
                        .map { it.isPlaying && it.mediaId == liveChannel.channelId }
                        .runningFold(Pair<Boolean?, Boolean?>(null, null)) { (_, previous), current ->
                            previous to current
                        }
                        .onEach {
                            // Every pair, including the first (null, null) seed emitted by
                            // runningFold, goes through this action. A channel that starts playing
                            // gives (null, true) and then, on stop, (true, false).
                            LiveChannelCardIsPlayingAction(this@LiveChannelCard)(it)
                        }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

        /**
         * Reads only the newer flag of the pair. For a playing channel named "P1" the text is
         * "P1", a space, then the pause label; otherwise the play label. Starts empty until the
         * first pair arrives.
         */
        private val contentDescription = isPlaying
            .map { it?.second == true }
            .map { playing ->
                channelName.string().space() + if (playing) R.string.player_control_pause.string()
                else R.string.player_control_play.string()
            }
            .stateIn(
                viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY
            )

        /**
         * Taken from the first schedule entry only; an empty schedule gives no assets and so no
         * image id.
         */
        private val imageAssets =
            liveChannel.epgList.firstOrNull()?.imageAssets.orEmpty()

        /**
         * Both start null; the click listener reads actionTarget and asks to play only when it
         * holds exactly 0f.
         */
        internal val action = MutableStateFlow<Action?>(null)
        internal val actionTarget = MutableStateFlow<Float?>(null)

        /**
         * Derived from parentId alone, so two cards with the same parent share an id; this matches
         * isSameItemAs below.
         */
        override val stableId: Long
            get() = parentId.hashCode().toLong()

        override fun isSameItemAs(other: ItemViewModel): Boolean {
            val otherCard = other as? LiveChannelCard
            return otherCard?.parentId == parentId
        }

        override fun bind(itemBinding: ItemBinding<in BaseItemViewModel>) {
            itemBinding.apply {
                // The item binding is shared by all cards, so extras from the previously bound
                // item are cleared before this card's are set.
                clearExtras()
                set(BR.ignored, R.layout.list_item__channel_card)
                // A new state flow is made on each bind; it shows the indicator only when the
                // newer playing flag is true.
                bindExtra(BR.indicatorVisible, isPlaying.map { it?.second == true }.stateIn(
                    viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, initialValue = false
                ))
                bindExtra(BR.titleResource, title)
                bindExtra(BR.contentDescriptionResource, contentDescription)
                // Picks the first wide image of the first schedule entry; null when there is none.
                bindExtra(BR.imageId, imageAssets.firstOrNull { it.ratio == ImageAssetModel.RatioModel.WIDE }?.id)
                bindExtra(BR.action, action)
                bindExtra(BR.actionTarget, actionTarget)
                bindExtra(BR.imageResource, drawable(Util.getChannelResource(liveChannel.slug)))
                bindExtra(
                    BR.fallbackImageResource,
                    DrawableResource.fromDrawableRes(ChannelUtils.getFallbackImageResFromSlug(liveChannel.slug, false))
                )
                bindExtra(
                    BR.onClickListener,
                    View.OnClickListener {
                        // On the selected page a click passes shouldPlay as actionTarget == 0f; on
                        // any other page it passes false, so a click on a side card never asks to
                        // play.
                        if (channelsSubViewModel.currentItem.value == index) {
                            onClicked(actionTarget.value == 0f)
                        } else {
                            onClicked(false)
                        }
                    }
                ).asUnit()
            }
        }

    }

    /**
     * Schedule tab and list for the channel selected in channelsSubViewModel, which it reads on
     * creation, so that view model is built first.
     */
    inner class EPGSubViewModel {
        /**
         * Day offsets from today: fifteen tabs, seven days back to seven days ahead.
         */
        internal val dayRange = -7..7L
        /**
         * Passed with dayRange to the relative-day label: its bound of 1 day and dayRange's bound
         * of 7 days go in as the two durations.
         */
        private val relativeDayRange = -1..1L

        /**
         * dayRange.count() is 15, so 15 / 2 = 7 selects the middle tab, offset 0, which is today.
         */
        val currentTab = MutableStateFlow(dayRange.count() / 2)

        /**
         * Built once at construction from the time then; one label pair per day offset, the second
         * being a year-month-day date.
         */
        val tabs = dayRange.offsetDates().map {
            TabDelegate(
                it.getRelativeDaysSpan(
                    Duration.ofDays(relativeDayRange.max()),
                    Duration.ofDays(dayRange.max())
                ).string(),
                it.format(skeleton = "yMMMd").string()
            )
        }
        /**
         * A row of the schedule list. The subtitle reads as the emphasized playing-now title, a
         * pipe, then the start time for the live entry, and the start time alone for others.
         */
        inner class EPGListItemViewModel(
            private val epgEntry: EpisodeLiveModel,
            private val date: OffsetDateTime,
            private val isLive: Boolean,
        ) : BaseSpotItemViewModel(
            title = epgEntry.title.string(),
            subtitle = listOf(
                if (isLive) R.string.live_channel_epg_playing_now_title.string().emphasize()
                    .postfixPipe() else TextResource.EMPTY,
                R.string.live_channel_epg_time.string(epgEntry.startTime.format())
            ).reduce { acc, textResource -> acc + textResource },
            contentDescription = (if (isLive) R.string.live_channel_epg_playing_now_title.string().sentence()
                .space() else TextResource.EMPTY) +
                    epgEntry.startTime.format().string().sentence().space() +
                    epgEntry.title.string(),
            size = BaseSpotItemViewModel.Size.LIST,
            image = epgEntry
                .imageAssets
                .firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                ?.toImage(),
            padding = BaseSpotItemViewModel.DEFAULT_SPOT_PADDING,
        ) {

            // Two rows are the same item only when channel id, entry id and start time all match;
            // two entries with null channels count as the same channel.
            override fun isSameItemAs(other: ItemViewModel): Boolean {
                if (other !is EPGListItemViewModel) return false
                if (other.epgEntry.channel?.id == epgEntry.channel?.id && other.epgEntry.id == epgEntry.id) {
                    return other.epgEntry.startTime == epgEntry.startTime
                }
                // Entries of another channel or with another id are never the same item
                return false
            }

            // Content is compared by start time, title and live flag, so the row redraws when the
            // on-air entry moves.
            override fun isSameContentAs(other: ItemViewModel): Boolean {
                if (other !is EPGListItemViewModel) return false
                return other.epgEntry.startTime == epgEntry.startTime &&
                        other.epgEntry.title == epgEntry.title && other.isLive == isLive
            }

            // Opens the detail dialog with every field of the entry; a missing series counts as
            // available on demand. The callback runs with the dialog's result bundle and does
            // nothing when it holds no snackbar result.
            override fun onClicked() {
                navigateTo(NavGraphDirections.actionEpgDetailDialog(
                    channelId = epgEntry.channel?.id,
                    title = epgEntry.title,
                    startTime = epgEntry.startTime,
                    duration = epgEntry.duration,
                    channelSlug = epgEntry.channel?.slug,
                    episodeId = epgEntry.id,
                    learnId = epgEntry.learnId,
                    seriesId = epgEntry.series?.id,
                    productionNumber = epgEntry.productionNumber,
                    description = epgEntry.description,
                    squareImageId = epgEntry.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.id,
                    presentationUrl = epgEntry.presentationUrl,
                    isEpisodeAvailableOnDemand = epgEntry.isAvailableOnDemand,
                    isSeriesAvailableOnDemand = epgEntry.series?.isAvailableOnDemand ?: true,
                ),
                    { _, bundle ->
                        val snackbarResult =
                            EPGDetailsScreenViewModel.SnackbarResult.fromBundle(bundle) ?: return@navigateTo
                        // When a notification was scheduled, the snackbar's action cancels it by
                        // the id the dialog returned.
                        if (snackbarResult.isNotified) {
                            showSnackbar(
                                message = R.string.live_overlay_is_notified_snackbar.string(),
                                actionText = R.string.snackbar__common__action__regret.string(),
                                icon = drawable(R.drawable.ic_check_circle),
                                listener = {
                                    scheduledNotificationManager.cancelScheduledNotification(
                                        snackbarResult.id
                                    )
                                }
                            )
                        } else {
                            // No undo action here, since nothing was scheduled.
                            showSnackbar(
                                message = R.string.live_overlay_is_not_notified_snackbar.string(),
                                icon = drawable(R.drawable.ic_remove_24dp),
                            )
                        }
                    })
            }

        }

        /**
         * Each item binds itself, choosing its own layout and extras.
         */
        val itemBinding: ItemBinding<BaseItemViewModel> =
            ItemBinding.of<BaseItemViewModel> { itemBinding, _, item ->
                item.bind(itemBinding)
            }

        /**
         * Recomputed whenever the selected page, the card list or the day tab changes, and shared
         * with replay 1 so items and the scroll position see the same result.
         */
        private val itemsAndPosition: SharedFlow<Pair<List<BaseItemViewModel>, Int>> =
            combine(
                channelsSubViewModel.currentItem,
                channelsSubViewModel.items,
                currentTab
            ) { currentItem, items, currentTab ->
                val date = dayRange.offsetDates()[currentTab]
                // The selected channel's schedule for the tab's day. Empty before the channels load
                // or when the selected index is out of range.
                val epgList = items.getOrNull(currentItem)?.liveChannel?.let {
                    // Looks up the day's schedule by the channel's slug and the tab's local date;
                    // a null result becomes an empty list.
                    liveRepository.getEPGForChannelByDay(it.slug, date.toLocalDate())?.epgList
                }.orEmpty()
                // Taken on each recompute, so the live entry is only refreshed when one of the
                // inputs changes.
                val now = OffsetDateTime.now()
                // Keeps only entries that start on the tab's date, dropping any that start on
                // another day.
                val entries = epgList.filter { it.startTime.toLocalDate() == date.toLocalDate() }
                // Finds the entry on air: start not after now and end after now. With a start at
                // 10:00, a one-hour duration and now at 10:30 it matches; at exactly 11:00 it no
                // longer does and an entry starting at 11:00 matches instead. No match gives -1,
                // so no row is marked live.
                val position = entries.indexOfFirst {
                    !it.startTime.isAfter(now) && it.startTime.plus(it.duration).isAfter(now)
                }
                entries.mapIndexed { index, epgEntry ->
                    EPGListItemViewModel(
                        epgEntry = epgEntry,
                        date = date,
                        isLive = index == position
                    )
                } to position
            }.retryWhen { cause, _ ->
                currentCoroutineContext().ensureActive()
                // ensureActive above rethrows once the scope is cancelled, so a cancelled
                // collector neither logs nor opens the dialog.
                cause.printStackTrace()
                // After the dialog is shown the flow suspends until the retrier emits past its
                // first value, then returns true to collect again.
                navigateToActionsDialog(cause)
                retrier.drop(1).first()
                true
            }.shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 1)

        /**
         * The row list alone, starting empty.
         */
        val items = itemsAndPosition
            .mapLatest { it.first }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

        val itemAnimator =
            ViewPagerishItemAnimator()

        /**
         * Reads items.value at call time; an empty-state item gets no divider and a position out
         * of range gets the primary one.
         */
        val itemDividerMapper: (position: Int) -> DrawableResource = {
            when (items.value.getOrNull(it)) {
                is EmptyItemViewModel -> DrawableResource.NONE
                else -> DividerResources.PRIMARY
            }
        }

        /**
         * Emits only when an entry is on air; the position is narrowed to Short and the other
         * three fields are zero.
         */
        val currentPositionAndOffset = itemsAndPosition
            .filterNot { it.second == -1 }
            .map { (_, position) ->
                ShortQuadruple(position.toShort(), 0, 0, 0)
            }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

        /**
         * Collects the pair of tab and selected page in the view model scope for as long as the
         * scope lives.
         */
        init {
            combine(currentTab, channelsSubViewModel.currentItem, ::Pair)
                .runningReduce { _, current ->
                    current
                }.launchIn(viewModelScope)
        }

        /**
         * Each offset shifts the current time by that many days; for -7..7 index 0 is a week ago
         * and index 7 is now.
         */
        fun LongRange.offsetDates(): List<OffsetDateTime> {
            val now = OffsetDateTime.now()
            return map { now.plusDays(it) }
        }
    }

    /**
     * Built on first access without locking, so that first access must not happen on two threads
     * at once.
     */
    val channelsSubViewModel by lazy(LazyThreadSafetyMode.NONE) { ChannelsSubViewModel() }

    /**
     * Created on first access; creating it reads channelsSubViewModel, so that one is built first
     * if it was not yet.
     */
    val epgSubViewModel by lazy(LazyThreadSafetyMode.NONE) { EPGSubViewModel() }

    /**
     * Replay of one keeps the latest chosen district for collectors that join later.
     */
    private val userChosenDistrictName = MutableSharedFlow<String>(1)

    /**
     * Starts from the selected channel given in the arguments, or from the last played district
     * when there is none. A later choice from a chooser dialog overrides it through the merged
     * flow. Null until a value arrives.
     */
    val districtName: StateFlow<CharSequence?> = merge(
        args.selectedChannelId?.let { selectedChannelId ->
            channelsRepository
                .getChannel(selectedChannelId)
                .take(1)
                .flatMapLatest { channelModel ->
                    if (channelModel != null && ChannelUtils.isDistrictChannel(channelModel.slug))
                        // For a district channel the name is its title with the first three
                        // characters dropped; other channels fall back to the last played
                        // district.
                        flowOf(channelModel.title.substring(3))
                    else channelsRepository.getLastPlayedDistrictName()
                }
        } ?: channelsRepository.getLastPlayedDistrictName(),
        userChosenDistrictName
    )
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)

    /**
     * Shared by every failing flow in this view model, which waits on it after showing the error
     * dialog.
     */
    val retrier = retryFlow()

    /**
     * Declared after districtName on purpose: reading channelsSubViewModel here builds it, and its
     * items flow reads districtName, which must already be set. Out-of-range indices, such as
     * before the list loads, give null and are dropped.
     */
    private val currentLiveItem = combine(
        channelsSubViewModel.items,
        channelsSubViewModel.currentItem
    ) { items, index ->
        items.getOrNull(index)
    }.filterNotNull().retryWhen { e, _ ->
        navigateToActionsDialog(e)
        // Waits for the retrier to emit past its first value before recollecting, just as the
        // other failing flows do.
        retrier.drop(1).first()
        true
    }.shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 1)

    /**
     * Each value below follows the current card and keeps its initial value until the first card
     * arrives.
     */
    val selectedChannelIcon = currentLiveItem.mapLatest {
        drawable(Util.getChannelResource(it.liveChannel.slug))
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, DrawableResource.NONE)

    val showDistrictChooserSelector = currentLiveItem
        .mapLatest { ChannelUtils.isDistrictChannel(it.liveChannel.slug) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    val selectedChannelName = currentLiveItem
        .mapLatest { it.channelName }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    val selectedChannelNameForAccessibility = currentLiveItem
        .mapLatest {
            // Series title first, then the entry title, then an empty string when the schedule is
            // empty.
            it.liveChannel.epgList.firstOrNull()?.series?.title
                ?: it.liveChannel.epgList.firstOrNull()?.title.orEmpty()
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, "")

    /**
     * Waits for the current card, then opens the chooser scoped to its parent with the card's
     * channel preselected. A returned district name replaces the shown one.
     */
    fun onRequestDistrictChooser(): Job = viewModelScope.launch {
        val value = currentLiveItem.first()
        navigateTo(
            NavGraphDirections.showChannelChooser(
                parentChannel = value.parentId,
                selectedChannelId = value.liveChannel.channelId,
            ), { _, bundle ->
                val districtResult =
                    ChannelChooserDialogViewModel.Result.fromBundle(bundle)
                        ?: return@navigateTo
                districtResult.districtName
                    ?.let { chosenDistrictName -> userChosenDistrictName.tryEmit(chosenDistrictName) }
            })
    }

    /**
     * Opens the chooser with the parent id preselected; the result switches the pager to the
     * chosen channel and, when it carries one, sets the district name.
     */
    fun onRequestChannelChooser(): Job = viewModelScope.launch {
        val value = currentLiveItem.first()
        navigateTo(
            NavGraphDirections.showChannelChooser(
                selectedChannelId = value.parentId,
            ), { _, bundle ->
                val result = ChannelChooserDialogViewModel.Result.fromBundle(bundle)
                    ?: return@navigateTo
                // Runs as its own coroutine and waits for a non-empty card list, so it may
                // complete after the dialog closes.
                channelsSubViewModel.setChannelId(result.channelId)
                result.districtName
                    ?.let { chosenDistrictName -> userChosenDistrictName.tryEmit(chosenDistrictName) }
            })
    }

    /**
     * Scale is max(0.8, 1 - |position|): the centred page at position 0 keeps full size, a page at
     * 0.1 shrinks to 0.9, and any page 0.2 or further off stays at 0.8.
     */
    companion object {
        /* Page transformer is used for scaling the sides of the list view */
        @JvmStatic
        fun createPageTransformer(context: Context): ViewPager2.PageTransformer =
            if (context.resources.getBoolean(R.bool.is_tablet)) ViewPager2.PageTransformer { page: View, position: Float ->
                page.scaleX = Math.max(0.8f, 1 - Math.abs(position))
                // On tablets the pivot is left where the view has it.
                page.scaleY = Math.max(0.8f, 1 - Math.abs(position))
            } else ViewPager2.PageTransformer { page: View, position: Float ->
                page.pivotX = page.width / 2f
                // On phones the pivot is the top centre, so shrunk pages keep their top edge
                // aligned.
                page.pivotY = 0f
                page.scaleX = Math.max(0.8f, 1 - Math.abs(position))
                page.scaleY = Math.max(0.8f, 1 - Math.abs(position))
            }
    }

    /**
     * Shows a dialog the user cannot dismiss, so one of its buttons must be chosen. A
     * connection-related repository error gets empty text on the report button; any other error
     * gets the report label.
     */
    internal fun navigateToActionsDialog(throwable: Throwable) {
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                titleText = R.string.error_title_generic.string(),
                messageText = R.string.error_body_try_again.string(),
                primaryActionText = R.string.error_button_go_to_downloads.string(),
                secondaryActionText = R.string.error_button_try_again.string(),
                tertiaryActionText = when {
                    throwable is RepositoryException && throwable.isCauseConnectionRelated() ->
                        TextResource.EMPTY

                    else -> R.string.error_button_report_error.string()
                },
                cancelable = false
            ), { _, bundle ->
                when (ActionsDialogFragment.Result.fromBundle(bundle)?.action) {
                    // The negative button is the retry one; it lets every flow waiting on the
                    // retrier collect again.
                    DialogInterface.BUTTON_NEGATIVE -> retrier.dispatchRetry()
                    // The positive button leads to downloads, which the dialog offers as an
                    // alternative to retrying.
                    DialogInterface.BUTTON_POSITIVE -> navigateTo(NavGraphDirections.actionDownloads())
                    // The neutral button reports the error through the use case injected above.
                    DialogInterface.BUTTON_NEUTRAL -> reportErrorUseCase()
                }
            })
    }

    /**
     * Owns the channel cards and which one is selected; the selected index feeds the schedule, the
     * header flows and playback.
     */
    inner class ChannelsSubViewModel {

        /**
         * Only the first list from the repository is used; it is filtered to base channels, sorted
         * with the channel comparator and shared with replay 1.
         */
        private val baseChannels =
            channelsRepository
                .getAll()
                .take(1)
                .mapLatest { list ->
                    filterBaseChannels(list)
                        .sortedWith(ChannelUtils.sortingComparator)
                }.shareIn(
                    viewModelScope,
                    SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                    1
                )

        /**
         * Items that are not BaseItemViewModel are left without a layout.
         */
        val itemBinding: ItemBinding<ItemViewModel> =
            ItemBinding.of<ItemViewModel> { itemBinding, _, item ->
                if (item is BaseItemViewModel) {
                    itemBinding.bind(item)
                }
            }

        /**
         * Needs a value from all three sources before the first build; empty live lists are
         * dropped and a null district becomes an empty string. The builder gets this sub view
         * model and the outer view model.
         */
        val items: StateFlow<List<LiveChannelCard>> =
            combine(
                baseChannels,
                LiveChannelFlowUseCase(liveRepository)
                    .invoke()
                    .filter { it.isNotEmpty() },
                districtName
            ) { baseChannels, channels, districtName ->
                buildChannelItems(baseChannels, channels, districtName ?: "", this, this@LiveRadioViewModel)
            }.retryWhen { cause, attempt ->
                currentCoroutineContext().ensureActive()
                // Printed after the cancellation check, so only failures of an active collector
                // are logged.
                cause.printStackTrace()
                // Every failure shows the dialog and waits for a retry.
                navigateToActionsDialog(cause)
                // The attempt count is ignored, so there is no limit on retries.
                retrier.drop(1).first()
                true
            }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

        private val itemIds =
            BindingRecyclerViewAdapter.ItemIds<LiveChannelCard> { _, card -> card.stableId }

        /**
         * Builds a LiveChannel from a plain channel with an empty schedule. District channels get
         * a district slug and their title without the first three characters; other channels get
         * empty strings there.
         */
        internal fun getFallbackLiveChannel(channelModel: ChannelModel) = LiveChannel(
            channelModel.id,
            channelModel.slug,
            if (ChannelUtils.isDistrictChannel(channelModel.slug)) {
                // Only district channels are mapped to a district slug.
                ChannelUtils.channelSlugToDistrictSlug(channelModel.slug)
            } else {
                ""
            },
            if (ChannelUtils.isDistrictChannel(channelModel.slug)) {
                // Uses the same three-character trim as districtName.
                channelModel.title.substring(3)
            } else {
                ""
            },
            channelModel.title,
            "",
            emptyList()
        )

        /**
         * Null until the user selects a page or a card, then holds that index.
         */
        private val _currentItem = MutableStateFlow<Int?>(null)

        /**
         * A user pick wins. Otherwise the index of the channel from the arguments, or of the last
         * played channel, is used, and 0 when it is not in the list. With cards for channels a, b
         * and c and a last played channel of b the result is 1; after a swipe to the first page it
         * becomes 0.
         */
        val currentItem: StateFlow<Int> = combine(
            args.selectedChannelId?.let { selectedChannelId ->
                channelsRepository
                    .getChannel(selectedChannelId)
                    .take(1)
            } ?: channelsRepository
                .getLastPlayedChannel()
                .take(1),
            items
                .filter { it.isNotEmpty() },
            _currentItem
        ) { existingChannel, items, clickedChannelIndex ->
            clickedChannelIndex
                ?: items.indexOfFirst { it.liveChannel.channelId == existingChannel?.id }
                    .takeIf { it != -1 }
                ?: 0
        }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 0)

        /**
         * Setting a state flow cannot fail, so tryEmit always stores the index.
         */
        fun onPageSelected(item: Int) {
            _currentItem.tryEmit(item)
        }

        /**
         * Waits for the first non-empty list; an id not found leaves the selection unchanged.
         */
        fun setChannelId(id: String): Job = viewModelScope.launch {
            val index = items.first { it.isNotEmpty() }
                .indexOfFirst { it.liveChannel.channelId == id }
            if (index != -1) {
                _currentItem.emit(index)
            }
        }

        /**
         * A click on the selected card controls playback; a click on any other card only moves the
         * pager to it.
         */
        internal fun onItemClicked(channelId: String, playerCommand: PlaybackCommand) {
            val index = items.value
                .indexOfFirst { it.liveChannel.channelId == channelId }
            when {
                // Compares with the index in effect, which may come from the arguments rather than
                // a user pick.
                index == currentItem.value -> onCurrentLiveChannelSelected(playerCommand)
                else -> _currentItem.tryEmit(index)
            }
        }

        /* Selected card or navigated to live item */
        private fun onCurrentLiveChannelSelected(
            playerCommand: PlaybackCommand
        ) {
            // Reads the current lists directly, so it expects the selected index to point into the
            // loaded cards.
            val liveChannel = items.value[currentItem.value].liveChannel
            val channelId = liveChannel.channelId
            when (playerCommand) {
                // Play and seek both start the channel by its channel id as the media id.
                PlaybackCommand.PLAY, PlaybackCommand.SEEK_TO -> {
                    audioConnection.transportControls.playFromMediaId(
                        channelId
                    )
                }

                else -> {
                    // Every other command pauses.
                    audioConnection.transportControls.pause()
                }
            }
        }
    }

}
