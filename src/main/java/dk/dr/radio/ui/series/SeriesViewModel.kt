/*
 * Drives a series screen: it resolves a link or id to a series, loads it from the repository and
 * builds a header item, a tab strip and per-group episode item lists that the view reads through
 * getCurrentEpisodeItems. Each group's items are kept in groupsItemsMap and only the first group
 * is filled on load. Other groups are fetched page by page through updateGroupData when a tab is
 * chosen or the list nears its end. Player state, stored listening history and the favourite flow
 * are pushed into those items as they change, and user actions are forwarded to the Commands
 * handler.
 */
package dk.dr.radio.ui.series

import android.os.Parcelable
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.player.PlayerStateTransit
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.dialog.DRFullScreenErrorViewModel
import dk.dr.radio.core.ui.favourites.FavouritesViewModel
import dk.dr.radio.core.ui.player.PlayerCommands
import dk.dr.radio.core.ui.player.PlayerViewModel
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.repository.episode.EpisodeModel
import dk.dr.radio.repository.episode.isEpisodeBlocked
import dk.dr.radio.repository.series.GroupModel
import dk.dr.radio.repository.series.GroupNotAvailable
import dk.dr.radio.repository.series.SeriesItem
import dk.dr.radio.repository.series.SeriesRepository
import dk.dr.radio.ui.error.InlineErrorViewModel

import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.component.inject

import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class SeriesViewModel(seriesLinkOrId: String) : FavouritesViewModel<SeriesViewModel.Commands>(), PlayerCommands {

    internal val seriesRepository: SeriesRepository by inject()
    private val playerStateTransit: PlayerStateTransit by inject()
    private val historyManager: HistoryManager by inject()
    private val tracker: DRTracker by inject()

    /**
     * Retrying reloads the whole series for the current seriesId.
     */
    val drFullScreenErrorViewModel = DRFullScreenErrorViewModel(
        errorDescriptionResId = R.string.error_inline_body,
        buttonTextResId = R.string.error_button_try_again_btn,
        imageResId = R.string.empty,
        onClickListener = {
            launch {
                setSeriesList(seriesId)
            }
        }
    )

    /**
     * Any assignment, true or false, also marks the screen ready to show, so a failed load still
     * replaces the initial hidden state.
     */
    var viewModelSeriesHasError: Boolean = false
        set(value) {
            field = value
            readyToShow = true
            notifyPropertyChanged(88)
        }

    var scrolledBy: Int = 0
        set(value) {
            // Negative totals clamp to 0, for example a value of -15 is stored as 0.
            field = if (value <= 0) 0 else value
        }
    internal var isUpdatingGroupData = false

    var selectedGroup = 0
    var layoutManagerState: Parcelable? = null
    var recyclerViewOffset = 0
    val scrollByListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(viewRecycler: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(viewRecycler, dx, dy)
            // recyclerViewOffset is subtracted once and then cleared: with dy 30 and an offset of
            // 10, scrolledBy goes from 0 to 20.
            scrolledBy += (dy - recyclerViewOffset)
            recyclerViewOffset = 0
            commandHandler?.onScroll(scrolledBy)
        }
    }

    /**
     * The offset argument is only logged; updateGroupData works out its own offset from the items
     * already loaded.
     */
    val onScrollToEndListener: (offset: Int) -> Boolean = { offset ->
        fetchMoreEpisodesForGroup(offset)
        true
    }

    internal var seriesId: String = ""

    private val onEpisodeClicked: (String) -> Unit = { episodeId ->
        commandHandler?.requestEpisodeScreen(episodeId)
    }
    private val onTabSelectedCallback: (Int) -> Unit = { tabIndex ->
        tabSelectedDirection = when {
            tabIndex > selectedGroup -> 1
            tabIndex < selectedGroup -> -1
            else -> 0
        }
        selectedGroup = tabIndex
        series?.let {
            val groupFromTab = it.groups[tabIndex]
            // A group with no entry in the map has never been loaded, so it is fetched; otherwise
            // the existing items are just re-notified.
            if (groupsItemsMap[groupFromTab.groupId] == null) {
                updateGroupData()
            } else {
                notifyPropertyChanged(15)
            }
        }
        commandHandler?.onNewTabSelected()
    }

    var readyToShow: Boolean by bind(false, 51)
    var isExpanded: Boolean by bind(false, 28)
    var tabSelectedDirection: Int by bind(0, 76, false)
    var favoriteState: FavoriteState? by bind(FavoriteState(false, false), 29, false)
    var series: SeriesItem? by bind<SeriesItem?>(null, 66)

    var topItem: TopElementItemViewModel? = null
    var tabItem: HorizontalItemViewModel? = null

    var groupTitleList: List<String> = emptyList()
        private set
    var groupList: List<GroupModel> = emptyList()
    /**
     * Each update assigns a new map rather than changing this one, so readers holding the old map
     * are not affected.
     */
    var groupsItemsMap: Map<String, List<ItemViewModel>> = emptyMap()

    val longPressGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        // Returning true for the down event lets GestureDetector go on to report long presses and
        // confirmed single taps.
        override fun onDown(e: MotionEvent?): Boolean {
            return true
        }

        override fun onLongPress(e: MotionEvent?) {
            // Sends the raw screen position and the series description, using 0 for missing
            // coordinates.
            commandHandler?.textToSpeechRequested(Pair(e?.rawX?.toInt() ?: 0, e?.rawY?.toInt() ?: 0), series?.seriesDescription ?: "")
            super.onLongPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            // A tap sends the (-1, -1) position with empty text before toggling the description's
            // expanded state.
            commandHandler?.textToSpeechRequested(Pair(-1, -1), "")
            isExpanded = !isExpanded
            topItem?.isBodyExpanded?.set(isExpanded)
            return true
        }
    }

    init {
        // When getIdFromUrl returns its input unchanged the value is used as an id directly;
        // otherwise the series is fetched first so its own seriesId is used.
        if (seriesRepository.getIdFromUrl(seriesLinkOrId) == seriesLinkOrId) {
            setSeriesId(seriesLinkOrId)
        } else {
            launch {
                seriesRepository.getSeries(seriesRepository.getIdFromUrl(seriesLinkOrId))?.let { setSeriesId(it.seriesId) }
            }
        }

        Timber.e("INIT")

        launch {
            // Every new player state goes to each episode item in every loaded group, so items in
            // tabs that are not shown stay in step.
            playerStateTransit.playerState.collect { state ->
                groupList.forEach { group ->
                    groupsItemsMap[group.groupId]?.forEach {
                        if (it is SeriesGroupEpisodeItemViewModel) {
                            it.playerViewModel.setPlayerState(state)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stored history for this series, keyed by episode id, overrides the progress each loaded
     * episode item was created with; items without a history entry keep their value.
     */
    internal fun updateProgressToSeries() {
        val episodesList = groupsItemsMap.flatMap { it.value }.filter { it is SeriesGroupEpisodeItemViewModel }
        val storedProgramsFromListForSerie = historyManager.getStoredProgramsFromListForSerie(seriesId)

        episodesList.forEach {
            val ep = (it as SeriesGroupEpisodeItemViewModel)
            storedProgramsFromListForSerie[ep.episodeData.episodeId]?.let { historyProgram ->
                ep.playerViewModel.playProgress.set(historyProgram.progress)
            }
        }
    }

    /**
     * Suspends for as long as the favourite flow at the end keeps emitting, so callers launch it
     * in its own coroutine.
     */
    internal suspend fun setSeriesList(seriesId: String) {
        if (this.series == null) { // Only show the spinner while nothing is loaded yet.
            addSpinnerFor(seriesId)
        }
        this.series = seriesRepository.getSeries(seriesId)

        // A null result from the repository is shown as the full-screen error.
        if (this.series == null) {
            viewModelSeriesHasError = true
        }

        series?.let {
            // The header is built only once, so reloads keep the existing header item and its
            // expanded state.
            if (this.topItem == null) {
                this.topItem = TopElementItemViewModel(
                    it.title,
                    it.channelTitle,
                    it.episodeCount,
                    it.seriesDescription,
                    it.imageAssets,
                    onFavoriteAction = { requestedState -> onFavoriteSelected(requestedState) },
                    onShareAction = { onShareSeries() },
                    maxTextLines = commandHandler?.getMaxHeightOfTextBodyText(it.seriesDescription) ?: -1,
                    favoriteState = it.isFavourite,
                    longPressGestureListener = longPressGestureListener
                )
            }
            this.groupTitleList = it.groups.map { group -> group.title }
            this.tabItem = HorizontalItemViewModel(
                items = groupTitleList,
                callback = onTabSelectedCallback
            )
            // Only the first group is filled here, and the map is replaced, so groups loaded
            // earlier must be fetched again; with no groups the map keeps its old value.
            this.groupList = it.groups
            groupList.firstOrNull()?.let { group ->
                Timber.d("setSeriesList update group")
                val itemList = mutableListOf<ItemViewModel>().apply {
                    addAll(group.episodeList.mapNotNull { episodeModel -> parseEpisodeToItemViewModels(episodeModel, group.groupId) })
                    // A trailing spinner marks that more episodes exist: a totalSize of 40 with 20
                    // episodes in the list adds one.
                    if (group.totalSize > group.episodeList.size) {
                        add(SpinnerItemViewModel(selectedGroup))
                    }
                }
                this.groupsItemsMap = mapOf(group.groupId to itemList)
            }
            this.viewModelSeriesHasError = false
        }

        updateProgressToSeries()

        notifyPropertyChanged(15)
        removeSpinnerFor(seriesId)

        // Every emission of the favourite model updates both this state and the header; a null
        // model means not a favourite.
        seriesRepository.flowOfFavModel(seriesId).collect {
            val state = FavoriteState(it != null, true)
            favoriteState = state
            topItem?.onUpdateFavorite(state)
        }
    }

    fun fetchMoreEpisodesForGroup(offset: Int) {
        // Ignores requests while a fetch started by updateGroupData has not yet finished.
        if (isUpdatingGroupData) return
        Timber.d("\uD83E\uDDA0 fetchMoreEpisodesForGroup offset $offset")
        updateGroupData()
    }

    override fun onDestroy() {
        super.onDestroy()
        seriesRepository.onStopTextToSpeech()
    }

    fun onFavoriteSelected(requestedState: FavoriteState) {
        launch {
            // Acts on the requested state passed in by the header and, when favoriteAction returns
            // true, flips the current state.
            if (favoriteAction(series?.seriesId ?: "", series?.learnId ?: "", requestedState.isFavorite) && favoriteState != null) {
                favoriteState = FavoriteState(!favoriteState!!.isFavorite, true)
                topItem?.favoriteState?.set(favoriteState)
            }
        }
    }

    // Toggles run one at a time, so a second tap reads the state the first one left.
    private val favoriteMutex = Mutex()

    /**
     * Unlike the header callback, this overload acts on the current favourite state and runs under
     * favoriteMutex.
     */
    fun onFavoriteSelected(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        launch {
            favoriteMutex.withLock {
                if (favoriteAction(series?.seriesId ?: "", series?.learnId ?: "", favoriteState?.isFavorite ?: false) && favoriteState != null) {
                    val state = FavoriteState(!favoriteState!!.isFavorite, true)
                    favoriteState = state
                    topItem?.onUpdateFavorite(state)
                }
            }
        }
    }

    fun onNavigateBack() {
        commandHandler?.navigateBack()
    }

    override fun onProgramStartRequested(programId: String, flags: Int) {
        commandHandler?.onProgramStartRequested(programId, flags)
    }

    override fun onProgramPauseRequested(programId: String?) {
        commandHandler?.onProgramPauseRequested(programId)
    }

    override fun onProgramResumeRequested(programId: String) {
        commandHandler?.onProgramResumeRequested(programId)
    }

    internal fun onShareSeries() {
        series?.let {
            // Tracks a share event with the series id as urn before asking the handler to share.
            tracker.trackEvent(EventType.SHARED, mapOf(Pair("urn", it.seriesId)), it.learnId)
            commandHandler?.requestShareSeries(it)
        }
    }

    /**
     * The offset counts only episode items, so spinners and error rows are ignored: with totalSize
     * 50 and 20 episodes loaded the fetch starts at 20, and nothing is fetched once all 50 are
     * there.
     */
    internal fun updateGroupData(delay: Long = 0) {
        val groupFromTab = groupList.getOrNull(selectedGroup) ?: return
        val offset = groupsItemsMap[groupFromTab.groupId]?.count { it is SeriesGroupEpisodeItemViewModel } ?: 0
        if (groupFromTab.totalSize <= offset) return

        isUpdatingGroupData = true
        launch {
            Timber.d("updateGroupData offset: $offset groupId: ${groupFromTab.groupId} groupSize: ${groupList.size}")
            // The group is looked up again by id because groupList can be replaced by a reload
            // while the coroutine waits to run.
            val actualGroup = groupList.find { it.groupId == groupFromTab.groupId } ?: return@launch
            try {
                val startMillis = System.currentTimeMillis()
                val groupFromFeed = seriesRepository.getGroupFeed(seriesId, actualGroup, offset = offset)
                val newItemList = mutableListOf<ItemViewModel>().apply {
                    addAll(groupFromFeed.map { parseEpisodeToItemViewModels(it, actualGroup.groupId) })
                    // With offset 20, a page of 20 and totalSize 50, 40 is below 50, so a spinner
                    // is appended again.
                    if ((offset + groupFromFeed.size) < groupFromTab.totalSize) add(SpinnerItemViewModel(selectedGroup))
                }
                val updatedList = groupsItemsMap[groupFromTab.groupId]?.let { listBeforeUpdate ->
                    listBeforeUpdate.filter { it !is SpinnerItemViewModel && it !is InlineErrorViewModel }.plus(newItemList)
                } ?: newItemList
                groupsItemsMap = groupsItemsMap.toMutableMap().apply { put(actualGroup.groupId, updatedList) }
                // Keep the spinner visible for at least 500 ms
                var timeDelta = startMillis + 500L - System.currentTimeMillis()
                if (timeDelta > 0) {
                    delay(timeDelta)
                }
            } catch (ex: GroupNotAvailable) {
                val errorItem = InlineErrorViewModel(
                    buttonTextResId = R.string.error_button_try_again_btn,
                    onButtonClick = { updateGroupData(500L) }
                )
                groupsItemsMap = groupsItemsMap.toMutableMap().apply { put(actualGroup.groupId, listOf(errorItem)) }
            }

            updateProgressToSeries()

            // The guard is cleared before the optional delay, so new fetches are accepted while
            // the notification is still pending.
            isUpdatingGroupData = false
            delay(delay)
            notifyPropertyChanged(15)
        }
    }

    internal fun parseEpisodeToItemViewModels(item: EpisodeModel, groupId: String): SeriesGroupEpisodeItemViewModel {
        // Each item gets its own PlayerViewModel that reports back to this view model, and it can
        // play only when the episode is not blocked.
        val playerViewModel = PlayerViewModel(this, item.episodeId, !item.isEpisodeBlocked())
        playerViewModel.playProgress.set(item.initProgress)
        playerViewModel.durationInSec.set(item.durationInSeconds)

        return SeriesGroupEpisodeItemViewModel(
            groupId,
            item,
            onClick = onEpisodeClicked,
            textProvider = stringRes,
            playerViewModel
        )
    }

    private fun setSeriesId(newSeriesId: String) {
        this.seriesId = newSeriesId
        // Loading starts as soon as the id is known; setSeriesList reads seriesId through its
        // parameter.
        launch {
            setSeriesList(seriesId)
        }
    }

    fun getCurrentEpisodeItems(): List<ItemViewModel> {
        val listToShow = listOfNotNull(this.topItem) + listOfNotNull(this.tabItem)

        // An out-of-range selection yields only the header and tab items.
        val listOfItemViewModels = if (groupList.size > selectedGroup) {
            groupsItemsMap[groupList[selectedGroup].groupId] ?: emptyList()
        } else {
            emptyList()
        }
        return listToShow + listOfItemViewModels
    }

    /**
     * Implemented by the screen; every call here goes through the nullable commandHandler, so
     * nothing happens while no handler is attached.
     */
    interface Commands : FavouritesViewModel.FavCommands, PlayerCommands {
        fun navigateBack()
        fun requestEpisodeScreen(episodeId: String)
        fun textToSpeechRequested(positionXY: Pair<Int, Int>, text: String)
        fun onScroll(scrolledBy: Int)
        fun requestShareSeries(seriesItem: SeriesItem)
        fun onNewTabSelected()
        fun getMaxHeightOfTextBodyText(text: String): Int
    }
}
