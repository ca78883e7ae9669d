/*
 * Turns the text typed into the search field into search result rows and a paged episode list, and
 * reports clicks and search cancellation to tracking. The field text is trimmed, deduplicated and
 * debounced, then combined with a retry counter to drive one shared search request. That shared
 * result feeds both the channel/series rows and the episode list. Each new result opens a fresh
 * child coroutine scope and cancels the previous one, dropping the old paging caches. uiState
 * merges the search bar toggle, the rows and the episode list, and an init block forwards each
 * change of its screen state to a registered listener.
 */
package dk.dr.radio.ui.search

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.snapshotFlow
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.hoc081098.flowext.pairwise
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.paging.PagingConfigValues
import dk.dr.radio.core.paging.PagingConstants
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.model.RowComposeItem
import dk.dr.radio.extension.isEmpty
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.toInt
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.ChannelSpotRow
import dk.dr.radio.ui.page.model.ListItem
import dk.dr.radio.ui.page.model.PageableSpotRow
import dk.dr.radio.ui.page.model.VideoTeaserInfo
import dk.dr.radio.ui.page.model.toChannelSpotRowItem
import dk.dr.radio.ui.page.model.toListItem
import dk.dr.radio.ui.search.model.EpisodeListUiState
import dk.dr.radio.ui.search.model.SearchExploreUiState
import dk.dr.radio.ui.search.model.SearchResultsUiState
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * The optional search term in args both pre-fills the field and decides whether the search bar
 * starts open.
 */
class SearchExploreViewModel(
    args: SearchExploreFragmentArgs,
    private val searchRepository: SearchRepository,
    private val mediaRepository: MediaRepository,
    private val searchTrackingManager: SearchTrackingManager,
    private val pageTrackingManager: PageTrackingManager,
    internal val audioServiceConnection: AudioServiceConnection
) : DRViewModel2() {
    /**
     * Resolved lazily through Koin with this view model as parameter, and used only by
     * uiEvents.onReportError.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    /**
     * Combined with the query in allItems. The count it emits is ignored; only a new emission
     * matters, because it re-runs the search for an unchanged query.
     */
    private val retrier: RetryStateFlow = retryFlow()

    // ---------------------------------------------------------------

    // Counting how many items were fetched from the series/episodes endpoints
    // Tracking purpose.
    private var seriesItemsLoaded: Int = 0
    /**
     * Both counters are reset on every distinct query, updated by the paging callbacks, and read
     * only by trackSearchCancelledIfNeeded.
     */
    private var episodeItemsLoaded: Int = 0

    // ---------------------------------------------------------------

    // -- Search

    // Search bar
    internal val searchQueryState = TextFieldState(args.searchTerm ?: "")
    /**
     * True whenever args carried a term, even an empty one, so the bar opens for a supplied but
     * blank term.
     */
    private val searchBarToggled = MutableStateFlow(args.searchTerm != null)

    // Default paging values with the third setting set to 1
    private val searchPagingConfigValues: PagingConfigValues = PagingConstants.defaultPagingValues
        .let { it.copy(it.component1(), it.component2(), 1) }

    // Scopes holding the paging caches of the latest search results.
    private var searchRowsScope: CoroutineScope? = null
    /**
     * Replaced by newChildScope on every search result, which cancels the caches held by the
     * previous scope.
     */
    private var episodeListScope: CoroutineScope? = null
    /**
     * Trimming before distinctUntilChanged means "jazz" followed by "jazz " produces no second
     * search. Clearing the field passes through at once (0 ms debounce), while non-empty text
     * waits 500 ms of inactivity.
     */
    private val searchQuery = snapshotFlow { searchQueryState.text.toString() }
        .map { it.trim() }
        .distinctUntilChanged()
        .debounce { if (it.isEmpty()) 0L else 500L }
        .onEach { CrashlyticsHelper.leaveCrashBreadcrumb(this@SearchExploreViewModel, "searchQuery changed", it) }
        .onEach {
            // Counts restart per query so a cancel event reports only what this query loaded.
            seriesItemsLoaded = 0
            episodeItemsLoaded = 0
            if (it.isNotEmpty()) {
                // Called only for non-empty queries; an empty query leaves the tracking state
                // untouched.
                searchTrackingManager.setSearchTrackingState(false)
            }
        }

    /**
     * transformLatest cancels a running search when a newer query or retry arrives. shareIn with
     * replay 1 lets searchItems and both episode flows share one request, and a late collector
     * gets the last result instead of searching again.
     */
    private val allItems: SharedFlow<SearchQueryResult?> = retrier
        .combine(searchQuery) { retryCount, query -> retryCount to query }
        .transformLatest<Pair<Int, String>, SearchQueryResult?> { (_, query) ->
            if (query.isBlank()) {
                // A blank query yields null, which searchItems shows as Loading and the episode
                // flows treat as "no episode collection".
                emit(null)
                return@transformLatest
            }

            // Emitted before the request so the UI can switch to loading while the search
            // suspends.
            emit(SearchQueryResult.Loading)
            // Sorting by itemType's natural order fixes the order in which rows are built below.
            val result = try {
                Result.success(
                    searchRepository.search(query = query, includeChannels = true)
                        .sortedBy { it.itemType }
                )
            } catch (e: Throwable) {
                // Cancellation must propagate so transformLatest can abandon an outdated search;
                // catching it would turn a superseded query into an Error.
                if (e is CancellationException) throw e
                Result.failure(e)
            }
            result
                .onSuccess { emit(SearchQueryResult.SearchResults(it)) }
                .onFailure {
                    Timber.e(it, "Search results failed")
                    // Any other failure becomes Error, which the UI can recover from through
                    // onRetrySearchResults.
                    emit(SearchQueryResult.Error)
                }
        }
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    /**
     * Runs for every allItems emission, including null, Loading and Error, so each of these also
     * cancels the previous rows' paging caches. stateIn starts on first collection with Loading.
     */
    private val searchItems = allItems
        .mapLatest {
            // The scope must be replaced before building rows, because the series rows cache their
            // pages in it.
            val rowsScope = newChildScope(searchRowsScope).also { scope -> searchRowsScope = scope }
            when (it) {
                is SearchQueryResult.SearchResults -> {
                    // Its toInt() is passed as the series row index, so the tracked position of
                    // series results depends on whether a non-empty channel row precedes it.
                    val channelsFirst = it.contains(ItemTypeModel.CHANNEL)
                    // Passed to every series row so its empty text can tell "nothing found at all"
                    // apart from "nothing in this row".
                    val areAllRowsEmpty = it.results.all { rowItem -> rowItem.isEmpty() }
                    // Rows are appended in result order through ?.run(::add) below; a null from
                    // the when adds no row.
                    buildList<StateFlow<BaseSpotRow>> {
                        it.results.mapNotNull { item ->
                            when (item.itemType) {
                                // Channel rows get viewModelScope rather than rowsScope and are
                                // tracked as row 0; their items are a fixed list built at
                                // construction.
                                ItemTypeModel.CHANNEL -> {
                                    if (item.isNotEmpty()) {
                                        ChannelRowItem(item,
                                            onItemClick = { position, clickedItem ->
                                                trackSearchResultClick(
                                                    item.title,
                                                    clickedItem,
                                                    clickedItem.displayType,
                                                    0,
                                                    position,
                                                    item.totalSize,
                                                    searchQueryState.text.toString()
                                                )
                                                onSearchResultItemClick(clickedItem)
                                            },
                                            viewModelScope).row
                                    } else {
                                        // A channel collection with no items produces no row at
                                        // all.
                                        null
                                    }
                                }

                                // Episodes are shown by episodeListPagingData instead of as a row
                                // here.
                                ItemTypeModel.EPISODE -> null // Handled elsewhere.
                                ItemTypeModel.SERIES -> {
                                    // Pages continue from the ids and next link already returned
                                    // by the search. A null loaded count is recorded as 0.
                                    val itemPagingData =
                                        mediaRepository.getSpotPagingItems(
                                            initialItemIds = item.items.mapNotNull { it.id },
                                            initialNext = item.next,
                                            pagingConfigValues = searchPagingConfigValues,
                                            onLoadedItemsChanged = { count ->
                                                seriesItemsLoaded = count ?: 0
                                            }
                                        )

                                    // Paging is cached in rowsScope, so the pages survive
                                    // recomposition until the next search result cancels that
                                    // scope.
                                    PageableSpotRowItem(item,
                                        areAllRowsEmpty,
                                        onItemClick = { position, clickedItem ->
                                            trackSearchResultClick(
                                                item.title,
                                                clickedItem,
                                                clickedItem.displayType,
                                                channelsFirst.toInt(),
                                                position,
                                                item.totalSize,
                                                searchQueryState.text.toString()
                                            )
                                            onSearchResultItemClick(clickedItem)
                                        },
                                        onTitleClick = {
                                            navigateTo(
                                                NavGraphDirections.actionSearchFiltered(
                                                    title = string(item.title),
                                                    query = searchQueryState.text.toString(),
                                                    url = item.self,
                                                    totalResultSize = item.totalSize ?: -1,
                                                )
                                            )
                                        },
                                        itemPagingData,
                                        rowsScope
                                    ).row
                                }

                                else -> {
                                    // Unknown types are logged and skipped, so one unsupported
                                    // collection does not fail the whole result.
                                    Timber.e("Type ${item.itemType} not supported")
                                    null
                                }
                            }?.run(::add)
                        }
                    }.let { rowItems -> SearchResultsUiState.Success(rowItems) }
                }

                is SearchQueryResult.Error -> SearchResultsUiState.Error
                else -> SearchResultsUiState.Loading
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            SearchResultsUiState.Loading
        )

    /**
     * Pairs the tracking row offset with the first episode collection. The offset adds toInt() of
     * whether a non-empty channel collection and a non-empty series collection exist. This flow is
     * cold, so episodeListPagingData and episodeListUiState each collect it separately from the
     * shared allItems.
     */
    private val episodeCollectionModel = allItems
        .mapLatest {
            if (it is SearchQueryResult.SearchResults) {
                val totalChannelsAndSeries = it.contains(ItemTypeModel.CHANNEL)
                    .toInt()
                    .plus(it.contains(ItemTypeModel.SERIES).toInt())

                // The first episode collection is taken even when it has no items; the empty state
                // handles that case.
                totalChannelsAndSeries to it.results.firstOrNull { it.itemType == ItemTypeModel.EPISODE }
            } else {
                // Null, Loading and Error all clear the episode list.
                0 to null
            }
        }

    /**
     * mapLatest drops the previous query's paging flow. cachedIn keeps loaded pages across
     * re-collection until the next query arrives.
     */
    private val episodeListPagingData: StateFlow<Flow<PagingData<ListItem>>?> = episodeCollectionModel
        .mapLatest { (totalChannelsAndSeries, collectionModel) ->
            val pagingScope = newChildScope(episodeListScope).also { scope -> episodeListScope = scope }
            // The old scope is already cancelled at this point, so returning null also discards
            // the previous query's cached pages.
            val item = collectionModel ?: return@mapLatest null

            // Uses the same paging config as the series rows. The loaded count feeds the cancel
            // tracking.
            val spotModelPagingData =
                mediaRepository.getSpotPagingItems(
                    initialItemIds = item.items.mapNotNull { it.id },
                    initialNext = item.next,
                    pagingConfigValues = searchPagingConfigValues,
                    onLoadedItemsChanged = { count ->
                        episodeItemsLoaded = count ?: 0
                    }
                )

            // Episodes are tracked one row after the channel and series offset computed in
            // episodeCollectionModel.
            spotModelPagingData
                .map { pagingData ->
                    pagingData.map { spot ->
                        spot.toListItem(onClick = { position ->
                            trackSearchResultClick(
                                item.title,
                                spot,
                                spot.displayType,
                                totalChannelsAndSeries.plus(1),
                                position,
                                item.totalSize,
                                searchQueryState.text.toString()
                            )
                            onSearchResultItemClick(spot)
                        })
                    }
                }
                .cachedIn(pagingScope)
        }
        .stateIn(
            viewModelScope, SharingStarted.Lazily, null
        )

    // Episode list
    private val episodeListUiState =
        combine(
            allItems,
            episodeCollectionModel.map { it.second },
            episodeListPagingData
        ) { queryResult, episodeCollection, episodeListPagingData ->
            val areAllRowsEmpty = if (queryResult is SearchQueryResult.SearchResults) {
                // Computed from all collections, not just episodes, to choose between the two
                // empty messages.
                queryResult.results.all { rowItem -> rowItem.isEmpty() }
            } else {
                // While loading or after an error, the whole result is not treated as empty.
                false
            }

            val episodeListTitle = if (episodeCollection != null) {
                createTitle(episodeCollection)
            } else null

            // -1 marks a missing collection, so getEmptyStateText returns a message rather than
            // null.
            val totalSize = episodeCollection?.totalSize ?: -1

            EpisodeListUiState(
                title = episodeListTitle,
                pagingData = episodeListPagingData,
                emptyStateText = getEmptyStateText(totalSize, areAllRowsEmpty)
            )
        }
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                null
            )

    /**
     * The title and count fall back to "" and 0 when the collection lacks them.
     */
    private fun createTitle(item: CollectionModel<out SpotModel>)
            : TextResource = string(R.string.count_after_word__fmt, item.title ?: "", item.totalSize ?: 0)

    /**
     * Cancels the previous scope and makes a new one. The new scope shares viewModelScope's
     * context, with a SupervisorJob parented to the view model's Job. It therefore ends with the
     * view model, and a failing child does not cancel its siblings or the view model.
     */
    private fun newChildScope(previous: CoroutineScope?): CoroutineScope {
        previous?.cancel()
        return CoroutineScope(
            viewModelScope.coroutineContext + SupervisorJob(viewModelScope.coroutineContext[Job])
        )
    }

    // Tracking purpose
    // rowIndex and itemIndex start at index 0.
    internal fun trackSearchResultClick(
        rowTitle: String?,
        spot: SpotModel,
        displayType: SpotModel.DisplayTypeModel,
        rowIndex: Int,
        itemIndex: Int,
        totalItemCount: Int?,
        query: String
    ) {
        // Debug logging only; the tracking below does not depend on it.
        Timber.d(
            "trackSearchResultClick - $itemIndex $totalItemCount $rowIndex $displayType, $query \uD83E\uDEB2"
        )

        // Search tracking reads the live field text, which is untrimmed, rather than the query
        // parameter.
        searchTrackingManager.trackSearchResultClick(spot,
            searchQueryState.text.toString(),
            totalItemCount)

        // Push event
        val screenType = SegmentTracker.ScreenType.SearchResults(query = query)
        // A null row title is sent as "". The row and item indexes are passed through unchanged
        // and are 0-based.
        pageTrackingManager.trackSpotClicked(spot,
            rowTitle ?: "",
            displayType,
            null,
            rowIndex,
            itemIndex,
            screenType,
            screenType.title
        )
    }

    /**
     * Reports the current text together with the series and episode counts loaded for that query.
     * It is called when the bar closes, when the query is cleared, and from outside.
     */
    fun trackSearchCancelledIfNeeded() {
        searchTrackingManager.trackSearchCancelledIfNeeded(searchQueryState.text.toString(),
            seriesItemsLoaded,
            episodeItemsLoaded
        )
    }

    /**
     * Opening the bar reports a toggle; closing it reports a possible cancellation instead.
     */
    private fun trackSearchToggled(toggled: Boolean) {
        if (toggled) {
            searchTrackingManager.trackSearchToggled()
        } else {
            trackSearchCancelledIfNeeded()
        }
    }

    /**
     * Example: an episode collection with totalSize 12 gives null and no message. With no
     * collection (-1), the "empty result" text is used when every row is empty, and the "single"
     * text otherwise.
     */
    private fun getEmptyStateText(totalSize: Int, areAllRowsEmpty: Boolean): TextResource? {
        return when {
            totalSize > 0 -> null
            areAllRowsEmpty -> {
                string(R.string.search_item_header_empty_result_message)
            }

            else -> {
                string(R.string.search_item_header_empty_result_message_single)
            }
        }
    }

    /**
     * Runs in viewModelScope, so the removal is not awaited by the caller.
     */
    fun onDeleteItem(spotId: String) {
        viewModelScope.launch {
            searchRepository.forget(spotId = spotId)
        }
    }

    /**
     * A type counts as present only if a collection of it has at least one item.
     */
    private fun SearchQueryResult.SearchResults.contains(itemType: ItemTypeModel): Boolean {
        return results.any { it.itemType == itemType && it.items.isNotEmpty() }
    }

    // ---------------------------------------------------------------------------------------
    // E   V   E   N   T   S
    // ---------------------------------------------------------------------------------------

    val uiState: StateFlow<SearchExploreUiState> = combine(searchBarToggled,
        searchItems,
        episodeListUiState
    ) { toggled, searchResults, episodeList ->
        SearchExploreUiState(searchQueryState, toggled, searchResults, episodeList)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        SearchExploreUiState.EMPTY
    )

    /**
     * The UI reaches the view model only through these callbacks.
     */
    val uiEvents: UiEvents = object : UiEvents {
        override fun onSearchBarToggled(show: Boolean) {
            // Ignoring repeated values prevents duplicate toggle or cancel tracking.
            if (searchBarToggled.value == show) return

            CrashlyticsHelper.leaveCrashBreadcrumb(this@SearchExploreViewModel, "Search bar toggled", show.toString())
            // Tracking runs before clearText so that a cancel event still sees the text the user
            // typed.
            trackSearchToggled(show)
            if (!show) {
                // An empty field skips the debounce, so the results clear immediately.
                searchQueryState.clearText()
            }
            searchBarToggled.value = show
        }

        override fun onSearchQueryCleared() {
            trackSearchCancelledIfNeeded()
        }

        // Only triggers a new retrier emission. allItems then repeats the search for the current
        // query.
        override fun onRetrySearchResults() = retrier.dispatchRetry()

        override fun onReportError() = reportErrorUseCase.invoke()

        // Video teasers are not used on this screen, so both callbacks do nothing.
        override fun onActiveVideoTeaser(rowIndex: Int?, spotIndex: Int?) {}

        override fun setAllTeaserUris(teaserInfoList: List<VideoTeaserInfo>?) {}
    }

    // -- Events
    internal fun onSearchResultItemClick(item: SpotModel) {
        // Requires a non-null id. The remember call runs in its own coroutine, and navigation does
        // not wait for it.
        viewModelScope.launch { searchRepository.remember(item.id!!) }
        // Episodes, series and channels each open their own screen; any other SpotModel subtype
        // does not navigate.
        when (item) {
            is EpisodeModel -> navigateTo(NavGraphDirections.actionEpisode(item.id))

            is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(item.id))

            is ChannelModel -> navigateTo(NavGraphDirections.actionLive(item.id))
        }
    }

    // ---------------------------------------------------------------------------------------
    // M   O   D   E   L   S
    // ---------------------------------------------------------------------------------------

    private inner class PageableSpotRowItem(
        item: CollectionModel<out SpotModel>,
        areAllRowsEmpty: Boolean,
        onItemClick: (Int, SpotModel) -> Unit,
        onTitleClick: () -> Unit,
        pagingDataFlow: Flow<PagingData<SpotModel>>,
        coroutineScope: CoroutineScope
    ) : RowComposeItem(coroutineScope) {

        /**
         * Built once in init; the row never changes after construction.
         */
        override val row: StateFlow<PageableSpotRow>

        init {
            // Spots are mapped to row items before cachedIn, so the cache holds the mapped items
            // and ends when coroutineScope is cancelled.
            row = MutableStateFlow(
                PageableSpotRow(id = item.title,
                    title = createTitle(item),
                    titleClickListener = onTitleClick,
                    reportError = SearchExploreViewModelPageableSpotRowItemRow_1(this@SearchExploreViewModel.uiEvents),
                    pagingData = pagingDataFlow
                        .map { pagingData ->
                            pagingData.map { spot ->
                                spot.toSearchSpotRowItem(onItemClick = onItemClick)
                            }
                        }
                        .cachedIn(coroutineScope),
                    emptyStateText = getEmptyStateText(item.totalSize ?: -1, areAllRowsEmpty)
                )
            )
        }
    }

    /**
     * Holds a fixed list with no paging, built from the search response only.
     */
    private inner class ChannelRowItem(
        item: CollectionModel<out SpotModel>,
        onItemClick: (Int, SpotModel) -> Unit,
        coroutineScope: CoroutineScope,
    ) : RowComposeItem(coroutineScope) {

        /**
         * Built once in init, like PageableSpotRowItem.
         */
        override val row: StateFlow<ChannelSpotRow>

        /**
         * Non-channel items are dropped before indexing, so the click index i counts only
         * channels.
         */
        init {
            row = MutableStateFlow(
                ChannelSpotRow(
                    id = item.title,
                    title = string(item.title),
                    items = item.items
                        .filterIsInstance<ChannelModel>()
                        .mapIndexed { i, item ->
                            item.toChannelSpotRowItem(onClick = { onItemClick(i, item) })
                        }
                )
            )
        }
    }

    /**
     * The value carried by allItems; null stands for a blank query.
     */
    private sealed class SearchQueryResult {
        data object Error : SearchQueryResult()
        data object Loading : SearchQueryResult()
        data class SearchResults(
            val results: List<CollectionModel<out SpotModel>>
        ) : SearchQueryResult()
    }

    /**
     * Extends the page callbacks with the search bar, clear and retry actions handled above.
     */
    interface UiEvents : PageComposeViewModel.UiEvents {
        fun onSearchBarToggled(show: Boolean)
        fun onSearchQueryCleared()
        fun onRetrySearchResults()
    }

    // ---------------------------------------------------------------------------------------
    // Screen state listener
    // ---------------------------------------------------------------------------------------

    private var searchScreenStateListener: ScreenStateListener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setupScreenStateListener(listener: ScreenStateListener) {
        searchScreenStateListener = listener
    }

    /**
     * pairwise emits only from the second distinct screen state onward, so the initial state is
     * never reported. Events are dropped while no listener is set. Because this collection lives
     * in viewModelScope, it keeps uiState's WhileSubscribed upstream active for the view model's
     * lifetime.
     */
    init {
        uiState.distinctUntilChangedBy { it.searchScreenState }
            .pairwise()
            .map { (previous, current) -> searchScreenStates(previous, current) }
            .onEach { (prev, cur) ->
                searchScreenStateListener?.onStateChanged(prev, cur)
            }
            .launchIn(viewModelScope)
    }
}
