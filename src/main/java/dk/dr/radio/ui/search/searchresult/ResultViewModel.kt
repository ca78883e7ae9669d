/*
 * Backs a search screen with a series tab and an episodes tab, turning flows from
 * searchResultManager and favouritesManager into bindable item lists. Coroutines started in init
 * collect the search result, paged extra results, history, query, error flag and favourites. Each
 * collector writes into this view-model's list and count fields, and most then notify
 * searchResultItemList and searchResultCount. Those two getters rebuild their values on every read
 * from typeAsPosition, the totals and the query. Item callbacks forward navigation, play and login
 * requests to the Commands handler, and record tracking and selection when the item is a current
 * search hit.
 */
package dk.dr.radio.ui.search.searchresult

import android.os.Parcelable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.recyclerview.widget.RecyclerView
import com.auth0.android.result.Credentials
import dk.dr.radio.BR
import dk.dr.radio.R
import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.core.managers.LoginHelper
import dk.dr.radio.core.personalization.FavoriteState
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.ui.DRViewModel
import dk.dr.radio.core.ui.episode.SimpleEpisodeItemViewModel
import dk.dr.radio.core.ui.recyclerview.SpinnerItemViewModel
import dk.dr.radio.core.ui.series.SimpleSeriesItemViewModel
import dk.dr.radio.repository.episode.SimpleEpisodeItem
import dk.dr.radio.repository.search.SearchResultEpisodes
import dk.dr.radio.repository.search.SearchResultManager
import dk.dr.radio.repository.search.SearchResultSeries
import dk.dr.radio.repository.series.SimpleSeriesItem
import dk.dr.radio.repository.user.FavoriteModel
import dk.dr.radio.repository.user.FavouritesUnavailable
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableEpisodeItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.DeletableSeriesItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.HeaderItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.SearchEpisodeItemViewModel
import dk.dr.radio.ui.search.searchresult.itemmodel.SearchSeriesItemViewModel
import io.brivafen.mvvm.list.ItemViewModel
import io.brivafen.utils.bind
import io.brivafen.utils.hideKeyboard
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import timber.log.Timber
import kotlin.coroutines.Continuation

open class ResultViewModel<Commands : ResultViewModel.Commands> :
    DRViewModel<Commands>() {
    private val tracker: DRTracker by inject()

    private val searchResultManager: SearchResultManager by inject()
    private val favouritesManager: FavouritesManager by inject()
    private val loginHelper: LoginHelper by inject()

    var motionLayoutState = 0f
    var layoutManagerState: Parcelable? = null

    open var currentSearchQuery = ""

    /**
     * Header rows are single reused instances: searchResultItemList sets their itemCount and
     * resourceString on each read instead of building new headers, and the error collector sets
     * their hasError flag.
     */
    internal var headerItemSeries =
        HeaderItemViewModel(0, ObservableInt(R.string.empty), ObservableInt(0))
    internal var headerItemEpisode =
        HeaderItemViewModel(1, ObservableInt(R.string.empty), ObservableInt(0))

    /**
     * History rows built from searchResultHistory as Deletable item view models;
     * onDeleteItemCallback removes entries from these lists directly.
     */
    internal var resultVisitedItemsSeries: List<ItemViewModel> = listOf()
    internal var resultVisitedItemsEpisode: List<ItemViewModel> = listOf()

    /**
     * Hold the loaded search hits, or a single SpinnerItemViewModel when the result or its part
     * was null; moreResults pages are appended to them.
     */
    internal var resultSeriesItems: List<ItemViewModel> = listOf()
    internal var resultEpisodeItems: List<ItemViewModel> = listOf()

    /**
     * Assigning a new favourites list re-applies follow state to series items that were already
     * built, so results stay in step without being rebuilt.
     */
    internal var favorites: List<FavoriteModel> = listOf()
        set(value) {
            field = value

            updateFavoriteInItemList(resultSeriesItems)
            updateFavoriteInItemList(resultVisitedItemsSeries)
        }

    val resultAdapter = ResultAdapter()

    /**
     * Holds 1 when the newly selected tab is to the right of the previous one, -1 when it is to
     * the left and 0 when unchanged; the search-result collector also resets it to 0.
     */
    @get:Bindable
    var newTabSelectionDirection: Int by bind(0, BR.newTabSelectionDirection, false)

    /**
     * Stays -1 until the first search result arrives, then holds that result's totalItems, or 0
     * when the part is missing.
     */
    var totalSeriesCount = -1
        private set

    var totalEpisodesCount = -1
        private set

    /**
     * The direction must be computed before typeAsPosition is overwritten, because it compares
     * against the old tab; moving from 0 to 1 gives 1, and reversing the two steps would always
     * give 0.
     */
    var selectedTabPosition = 0
        set(value) {
            field = value
            newTabSelectionDirection = when {
                value > typeAsPosition -> 1
                value < typeAsPosition -> -1
                else -> 0
            }
            typeAsPosition = value
        }

    /**
     * Cleared once any moreResults page has been collected.
     */
    var isFetchingMoreItems = false

    /**
     * Receives the row position in the shown list; the history view puts one header at position 0,
     * so the row index is shifted by one. The row is filtered out of both history lists so the
     * caller need not know which one held it, and the UI refreshes before the delete is handed to
     * searchResultManager.
     */
    val onDeleteItemCallback:((i:Int) -> Unit)? = {
        val targetList = when(typeAsPosition) {
            // The lambda's argument must be at least 1. For example, row 3 selects targetList[2],
            // the third history item of the current tab.
            0 -> resultVisitedItemsSeries.filterIsInstance<SimpleSeriesItemViewModel>()
            1 -> resultVisitedItemsEpisode.filterIsInstance<SimpleEpisodeItemViewModel>()
            else -> throw NotImplementedError("type is not implemented $it")
        }
        val headerOffset = 1
        val deleteItem = targetList[it - headerOffset]
        resultVisitedItemsSeries = resultVisitedItemsSeries.filter { item ->  item != deleteItem}
        resultVisitedItemsEpisode = resultVisitedItemsEpisode.filter { item ->  item != deleteItem}
        notifyPropertyChanged(BR.searchResultItemList) // Update ui


        when(deleteItem) {
            is DeletableSeriesItemViewModel ->
                 searchResultManager.deleteFromHistory(deleteItem.item)
            is DeletableEpisodeItemViewModel ->
                 searchResultManager.deleteFromHistory(deleteItem.item)
        }
    }

    /**
     * On idle, the listener saves the layout manager's state; on drag, it hides the keyboard and
     * moves focus to the list.
     */
    init {
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        layoutManagerState = recyclerView.layoutManager?.onSaveInstanceState()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        recyclerView.hideKeyboard()
                        recyclerView.requestFocus()
                    }
                }
            }
        }
    }


    /**
     * 0 selects series and 1 selects episodes. Because bind is given BR.searchResultItemList, each
     * assignment notifies the list property. Any other value yields an empty list and makes
     * onDeleteItemCallback throw.
     */
    @get:Bindable
    var typeAsPosition by bind(0, BR.searchResultItemList)

    /**
     * Navigation is requested first in every case. Tracking and selection only happen when a
     * SearchEpisodeItemViewModel in resultEpisodeItems has this id. The tracked count is the size
     * of both loaded lists together, not the server totals.
     */
    val requestEpisodeAction: ((episodeId:String) -> Unit) = { episodeId ->
        commandHandler?.requestEpisode(episodeId)

        resultEpisodeItems.filterIsInstance<SearchEpisodeItemViewModel>()
            .find { it.item.id == episodeId }?.let {
                tracker.trackEvent(
                    EventType.SEARCH_RESULTS,
                    hashMapOf(
                        "count" to resultSeriesItems.size + resultEpisodeItems.size,
                        "hit" to it.item.title,
                        "series" to it.item.seriesTitle,
                        "query" to currentSearchQuery
                    ),
                    it.item.learnId
                )

                searchResultManager.onSearchItemSelected(it.item)
            }
    }

    /**
     * Same flow as requestEpisodeAction, except the series title is sent as both the hit and the
     * series.
     */
    val requestSeriesAction: ((seriesId:String) -> Unit) = { seriesId ->
        commandHandler?.requestSeries(seriesId)
        resultSeriesItems.filterIsInstance<SearchSeriesItemViewModel>()
            .find { it.item.id == seriesId }?.let {
                tracker.trackEvent(
                    EventType.SEARCH_RESULTS,
                    hashMapOf(
                        "count" to resultSeriesItems.size + resultEpisodeItems.size,
                        "hit" to it.item.title,
                        "series" to it.item.title,
                        "query" to currentSearchQuery
                    ),
                    it.item.learnId
                )

                searchResultManager.onSearchItemSelected(it.item)
            }
    }

    /**
     * Passes straight to commandHandler and does no tracking.
     */
    val accessibilityPlayAction: ((episodeId:String, index:Int) -> Unit) = { episodeId, index ->
        commandHandler?.requestPlayEpisode(episodeId, index)
    }

    /**
     * Returns whether the follow change went through. Login comes first: loginAction's callback
     * asks the handler to show the login screen with a continuation, and a false result stops
     * here. isFavorite describes the current state, so true unfollows and false follows. Any
     * exception is logged and turned into false.
     */
    val favoriteAction : suspend (String, String, Boolean) -> Boolean = { id, seriesId, isFavorite ->
        Timber.d("favorite id: $id")
        val isLoggedIn = loginHelper.loginAction { loginContinuation ->
            commandHandler?.requestLogInScreen(loginContinuation)
        }
        if (!isLoggedIn) false
        else {
            // Notified before the request starts so bound views can reflect the pending call.
            notifyPropertyChanged(BR.doingHttpStuff)
            try {
                if (isFavorite) {
                    favouritesManager.unfollow(id)
                } else {
                    favouritesManager.follow(id, seriesId)
                }
                true
            } catch (e: Exception) {
                Timber.e("exception caught: $e")
                false
            }
        }
    }

    init {
        launch {
            // Both headers get the same flag. While it is true, an empty-result header shows the
            // empty string instead of the no-results label.
            searchResultManager.hasErrorSearching.collect {
                headerItemSeries.hasError.set(it)
                headerItemEpisode.hasError.set(it)
            }
        }

        launch {
            // A null result, or a null series or episode part, turns that tab into a spinner list
            // and sets its total to 0. For example, totalItems 12 with 10 series gives
            // totalSeriesCount 12 and 10 items. Each series' follow state is looked up in
            // favorites at build time, with isChanged false.
            searchResultManager.searchResult.collect { searchResult ->
                totalSeriesCount = searchResult?.seriesResult?.totalItems ?: 0
                totalEpisodesCount = searchResult?.episodesResult?.totalItems ?: 0
                newTabSelectionDirection = 0

                resultSeriesItems = searchResult?.seriesResult?.series?.map {
                    val fav = favorites.firstOrNull { fav ->
                        fav.seriesId == it.id
                    }

                    SearchSeriesItemViewModel(
                        0,
                        it,
                        requestSeriesAction,
                        accessibilityManager.isAccessibilityEnabled(),
                        stringRes,
                        ObservableField(FavoriteState(fav != null, false)),
                        favoriteAction,
                    )
                } ?: listOf(SpinnerItemViewModel("series"))

                resultEpisodeItems = searchResult?.episodesResult?.episodes?.map { it ->
                    SearchEpisodeItemViewModel(
                        1,
                        it,
                        requestEpisodeAction,
                        accessibilityManager.isAccessibilityEnabled(),
                        accessibilityPlayAction,
                        stringRes,
                    )
                } ?: listOf(SpinnerItemViewModel("episodes"))

                notifyPropertyChanged(BR.searchResultItemList)
                notifyPropertyChanged(BR.searchResultCount)
            }
        }

        launch {
            // A series page is appended to resultSeriesItems and an episode page to
            // resultEpisodeItems, with favourites looked up the same way as in the first result.
            // The totals are left unchanged.
            searchResultManager.moreResults.collect { newResult ->
                Timber.d("\uD83E\uDDA0 Collect extra items")
                when (newResult) {
                    is SearchResultSeries ->
                        resultSeriesItems = resultSeriesItems + newResult.series.map {
                            val fav = favorites.firstOrNull { fav -> fav.seriesId == it.id }
                            SearchSeriesItemViewModel(
                                0,
                                it,
                                requestSeriesAction,
                                accessibilityManager.isAccessibilityEnabled(),
                                stringRes,
                                ObservableField(FavoriteState(fav != null, false)),
                                favoriteAction
                            )
                        }

                    is SearchResultEpisodes ->
                        resultEpisodeItems = resultEpisodeItems + newResult.episodes.map {
                            SearchEpisodeItemViewModel(
                                1,
                                it,
                                requestEpisodeAction,
                                accessibilityManager.isAccessibilityEnabled(),
                                accessibilityPlayAction,
                                stringRes,
                            )
                        }
                }

                isFetchingMoreItems = false
                notifyPropertyChanged(BR.searchResultItemList)
                notifyPropertyChanged(BR.searchResultCount)
            }
        }

        launch {
            // History is split by item type. Series rows start as not followed; only the favorites
            // setter changes them afterwards. This collector sends no notification of its own.
            searchResultManager.searchResultHistory.collect { newHistoryItems ->

                resultVisitedItemsSeries = newHistoryItems.filterIsInstance<SimpleSeriesItem>().map {
                    DeletableSeriesItemViewModel(
                        0,
                        it,
                        requestSeriesAction,
                        accessibilityManager.isAccessibilityEnabled(),
                        stringRes,
                        ObservableField(FavoriteState(false, false)),
                        favoriteAction,
                    )
                }

                resultVisitedItemsEpisode = newHistoryItems.filterIsInstance<SimpleEpisodeItem>().map {
                    DeletableEpisodeItemViewModel(
                        1,
                        it,
                        requestEpisodeAction,
                        accessibilityManager.isAccessibilityEnabled(),
                        accessibilityPlayAction,
                        stringRes,
                    )
                }
            }
        }

        launch {
                // Keeps currentSearchQuery current, which decides between history and result views
                // in both getters.
                searchResultManager.query.collect {
                    currentSearchQuery = it
                }
            }

         // If getAllFavourites throws FavouritesUnavailable, the flow is never collected and
         // favorites stays empty. Otherwise each emission goes through the favorites setter, with
         // null treated as an empty list.
         launch {
             try {
                 favouritesManager.getAllFavourites()
             } catch (e:FavouritesUnavailable) {
                 Timber.e(e)
                 return@launch
             }

             try {
                 favouritesManager.userFavouritesFlow.collect { items ->
                     favorites = items ?: emptyList() // update favorites
                 }
             } catch (e:FavouritesUnavailable) {
                 Timber.e(e)
             }
        }
    }

    override fun onDestroy() {
        // Asks the manager to persist searches before the base teardown runs.
        searchResultManager.onRequestPersistSearches()
        super.onDestroy()
    }



    /**
     * Only SearchSeriesItemViewModel entries are touched. The followed flag is recomputed from
     * favorites while isChanged is kept. For example, an item with id "a" in state (false, true)
     * becomes (true, true) when a favourite has seriesId "a".
     */
    private fun updateFavoriteInItemList(list: List<ItemViewModel>) {
        list.forEach {
            when (it) {
                is SearchSeriesItemViewModel -> {
                    val fav = favorites.firstOrNull { favorite -> favorite.seriesId == it.item.id }
                    val isDirty = it.favoriteState.get()?.isChanged ?: false
                    it.favoriteState.set(FavoriteState(fav != null, isDirty))
                }
            }
        }
    }



    /**
     * Holds [-1, -1] while there is no query. Otherwise it holds the two totals, which are
     * themselves -1 until a result arrives.
     */
    @get:Bindable
    val searchResultCount : IntArray
        get() =
            when (currentSearchQuery.isEmpty()) {
                true  -> intArrayOf(-1, -1)
                false -> intArrayOf(totalSeriesCount, totalEpisodesCount)
            }

    /**
     * Cases are checked in order: spinner, hits, empty result, then history. A spinner list is
     * returned as is, whatever the total. With a query and count 0, only the header shows. With an
     * empty query and 7 history series, the latest-label header is followed by the first 5. With
     * no history, the list is empty.
     */
    @get:Bindable
    val searchResultItemList: List<ItemViewModel>
        get() = when (typeAsPosition) {
            0 -> {
                val count = totalSeriesCount
                when {
                    resultSeriesItems.firstOrNull() is SpinnerItemViewModel -> resultSeriesItems
                    // Uses the plural label when count is above 1; count 1 gets the single label.
                    count > 0 -> listOf(
                        headerItemSeries.apply{
                            itemCount.set(count)
                            resourceString.set( if (count > 1) R.string.search_item_header_result_label else R.string.search_item_header_result_single_label)
                        }
                    ) + resultSeriesItems
                    currentSearchQuery.isNotEmpty() -> listOf(
                        headerItemSeries.apply {
                            resourceString.set( if (hasError.get()) R.string.empty else R.string.search_item_header_empty_result_label)
                            itemCount.set(0)
                        }
                    )
                    else -> {
                        // Only SimpleSeriesItemViewModel rows are kept, which is the same filter
                        // onDeleteItemCallback uses, so row positions match between display and
                        // delete.
                        val visitedLatestSeries = resultVisitedItemsSeries.filterIsInstance<SimpleSeriesItemViewModel>()
                        if (visitedLatestSeries.isNotEmpty()) {
                            listOf(headerItemSeries.apply {
                                resourceString.set(R.string.search_item_header_latest_label)
                                itemCount.set(0)
                            }) + visitedLatestSeries.take(5)
                        } else {
                            listOf()
                        }
                    }
                }
            }
            // Mirrors the series branch using the episode header, total, hits and history.
            1 -> {
                val count = totalEpisodesCount
                when {
                    resultEpisodeItems.firstOrNull() is SpinnerItemViewModel -> resultEpisodeItems
                    count > 0 -> listOf(
                        headerItemEpisode.apply{
                            itemCount.set(count)
                            resourceString.set( if (count > 1) R.string.search_item_header_result_label else R.string.search_item_header_result_single_label)
                        }
                    ) + resultEpisodeItems
                    currentSearchQuery.isNotEmpty() -> listOf(
                        headerItemEpisode.apply {
                            resourceString.set(if (hasError.get()) R.string.empty else R.string.search_item_header_empty_result_label)
                            itemCount.set(0)
                        }
                    )
                    else -> {
                        val visitedLatestEpisodes = resultVisitedItemsEpisode.filterIsInstance<SimpleEpisodeItemViewModel>()
                        if (visitedLatestEpisodes.isNotEmpty()) {
                            listOf(headerItemEpisode.apply {
                                resourceString.set(R.string.search_item_header_latest_label)
                                itemCount.set(0)
                            }) + visitedLatestEpisodes.take(5)
                        } else {
                            listOf()
                        }
                    }
                }
            }
            else -> listOf()
        }

    /**
     * Implemented by the screen. The view-model reaches it through commandHandler, and each call
     * is skipped while no handler is set.
     */
    interface Commands {
        fun requestLogInScreen(loginContinuation: Continuation<Credentials>)
        fun requestSeries(seriesId: String)
        fun requestEpisode(episodeId: String)
        fun requestPlayEpisode(episodeId: String, index: Int)
    }

    companion object
}
