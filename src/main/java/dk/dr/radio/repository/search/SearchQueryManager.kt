/*
 * Runs a delayed search against the API and turns the response into series and episode lists that
 * observers read through state flows. It also keeps a list of series and episodes the user picked
 * from results. queryResultFor publishes the query and sets the result to null while it waits.
 * After 500 ms it fetches and parses, but only if no newer query has arrived; on error it restores
 * the previous result and raises the error flag, so the next call counts as a retry.
 * fetchMoreItems pages further series or episodes for the last query into moreResults. The picked
 * history is read from preferences JSON at construction, with a legacy key as fallback, edited in
 * memory, and written back only by onRequestPersistSearches or deleteAllSearchHistory.
 */
package dk.dr.radio.repository.search

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.util.asSecondsToTotalHoursRounded
import dk.dr.radio.core.util.asSecondsToTotalMinutesRounded
import dk.dr.radio.core.util.parseToDate
import dk.dr.radio.io.storage.IOPreferences
import dk.dr.radio.repository.episode.SimpleEpisodeItem
import dk.dr.radio.repository.series.SimpleSeriesItem

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.threeten.bp.Duration

import timber.log.Timber

class SearchQueryManager(
    private val apiManager: ApiManager,
    private val historyManager: HistoryManager,
    private val prefs: IOPreferences
) : SearchResultManager {
    private var lastQueryTimeStamp = 0L
    /**
     * Totals of -1 mark that no search result is present. parseSearchResult also uses -1 when the
     * response lacks a group.
     */
    private val emptyResult: SearchResult = SearchResult(
        seriesResult = SearchResultSeries(totalItems = -1, emptyList()),
        episodesResult = SearchResultEpisodes(totalItems = -1, emptyList()),
    )
    /**
     * Passed as the limit on every paging call, so each fetchMore call returns at most five items;
     * the caller chooses the offset.
     */
    private val fetchMoreItemsLimit = 5

    /**
     * Null means a search is pending: queryResultFor sets it before its delay and replaces it once
     * the response is parsed or the request fails.
     */
    private val searchResultInternal = MutableStateFlow<SearchResult?>(emptyResult)
    override val searchResult: StateFlow<SearchResult?>
        get() = searchResultInternal

    /**
     * Holds the last non-null result so an error can put it back. It starts as emptyResult because
     * the initializers above have already run.
     */
    private var lastQueryResult = searchResult.value
    /**
     * Each paging call replaces this with just the newly fetched page; pages are not accumulated
     * here.
     */
    private val moreResultsInternal = MutableStateFlow<BaseSearchResult>(SearchResultSeries(totalItems = -1, emptyList()))
    override val moreResults: StateFlow<BaseSearchResult>
        get() = moreResultsInternal
    /**
     * Mixed list of SimpleSeriesItem and SimpleEpisodeItem, newest selection first.
     */
    private val searchResultHistoryInternal = MutableStateFlow<List<Any>>(emptyList())
    override val searchResultHistory: StateFlow<List<Any>>
        get() = searchResultHistoryInternal
    private val queryInternal = MutableStateFlow("")
    override val query: StateFlow<String>
        get() = queryInternal
    private val hasErrorSearchingInternal = MutableStateFlow(false)
    override val hasErrorSearching: StateFlow<Boolean>
        get() = hasErrorSearchingInternal

    /**
     * Episode urn mapped to stored progress, loaded on the first query and used for
     * progressWhenCreated and isActive. If the loaded map is empty, the next query loads it again.
     */
    private var storedProgressMap: Map<String, Int> = emptyMap()

    /**
     * Containers that are null, or that hold neither a series nor an episode, are dropped by
     * mapNotNull.
     */
    init {
        // Load persisted history of search queries
        searchResultHistoryInternal.value = getSelectedSearchResultsHistory().mapNotNull { resultContainer ->
            val item: Any? = (resultContainer?.series ?: resultContainer?.episode)
            item
        }

        // The legacy key is read only when the current format produced no items.
        if (searchResultHistoryInternal.value.isEmpty()) {
            // If history could not be loaded, try loading in legacy format.
            searchResultHistoryInternal.value = getLegacySelectedSearchResultsHistory().mapNotNull { hit ->
                val item: Any? = when (hit) {
                    is Series -> parseSeriesHit(hit)
                    is Episode -> parseEpisodeHit(hit)
                    else -> null
                }
                item
            }
        }
    }

    /**
     * Puts the episode first and removes any earlier entry of the same type and id, so each
     * episode appears once. A series sharing that id is left alone.
     */
    override fun onSearchItemSelected(episodeItem: SimpleEpisodeItem) {
        // Adds episode type to history
        searchResultHistoryInternal.value = (listOf(episodeItem) + searchResultHistoryInternal.value
            .filterNot { history -> history is SimpleEpisodeItem && history.id == episodeItem.id }
                )
    }

    /**
     * Same move-to-front rule as for episodes, keyed on series type and id.
     */
    override fun onSearchItemSelected(seriesItem: SimpleSeriesItem) {
        searchResultHistoryInternal.value = (listOf(seriesItem) + searchResultHistoryInternal.value
            .filterNot { history -> history is SimpleSeriesItem && history.id == seriesItem.id }
                )
    }

    /**
     * Removes only series entries with this id; an episode with the same id stays.
     */
    override fun deleteFromHistory(item: SimpleSeriesItem) {
        searchResultHistoryInternal.value = searchResultHistoryInternal.value.filterNot { history ->
            history is SimpleSeriesItem && history.id == item.id
        }
    }

    /**
     * Removes only episode entries with this id; a series with the same id stays.
     */
    override fun deleteFromHistory(item: SimpleEpisodeItem) {
        searchResultHistoryInternal.value = searchResultHistoryInternal.value.filterNot { history ->
            history is SimpleEpisodeItem && history.id == item.id
        }
    }

    /**
     * Writes at most the 100 newest entries. An empty history returns without writing, so the
     * stored JSON is cleared only by deleteAllSearchHistory.
     */
    override fun onRequestPersistSearches() {
        val searchesToPersist = searchResultHistory.value.take(100)
        if(searchesToPersist.isEmpty()) return
        // Entries of any other type become null containers, which the loader in init skips.
        val toPersist: List<ResultContainer?> = searchesToPersist.map { item ->
            item.let { history ->
                when (history) {
                    is SimpleSeriesItem -> ResultContainer(series = history, null)
                    is SimpleEpisodeItem -> ResultContainer(series = null, episode = history)
                    else -> null
                }
            }
        }
        // Gson writes the series and episode field names, the shape
        // getSelectedSearchResultsHistory reads back.
        val json = Gson().toJson(toPersist)
        prefs.searchDiscoveriesAsJson = json
    }

    override fun deleteAllSearchHistory() {
        searchResultHistoryInternal.value = emptyList()
        // Gson serializes the empty list as "[]", which replaces whatever was stored.
        val emptyList = searchResultHistory.value.toList()
        val json = Gson().toJson(emptyList)
        prefs.searchDiscoveriesAsJson = json
    }

    /**
     * The most recent query accepted for searching, stored untrimmed. The paging calls also read
     * it, and it is checked after the delay to detect a call that a newer one has replaced.
     */
    private var lastQuery = ""
    /**
     * Suspends, so it must run in a coroutine. Overlapping calls do not cancel each other; instead
     * an older call drops its work when lastQuery no longer matches its own query.
     */
    suspend fun queryResultFor(query: String) {
        // retry search
        val isRetry = hasErrorSearchingInternal.value
        hasErrorSearchingInternal.value = false

        // Updates with latest query
        queryInternal.value = query

        // first() takes one snapshot of the stored progress list; later progress changes are not
        // seen while the map is non-empty.
        if (storedProgressMap.isEmpty()) {
            storedProgressMap = historyManager.getStoredProgressInfoFromList(null).first()
                .associate { it.urn to it.progress }
        }

        // This query is already running, no need to search again.
        if (!isRetry && lastQuery == query.trimEnd()) return
        lastQuery = query

        // Only the exact empty string resets here. Whitespace-only text reaches this point only if
        // it trims to something other than lastQuery.
        if (query.isEmpty()) {
            // If search query is empty, don't search and reset the result state.
            searchResultInternal.value = SearchResult(
                seriesResult = SearchResultSeries(totalItems = -1, emptyList()),
                episodesResult = SearchResultEpisodes(totalItems = -1, emptyList()),
            )
            lastQueryTimeStamp = 0L
            return
        }

        // Clear any previous UI result until the new is available
        (searchResultInternal.value)?.let { previousResult ->
            lastQueryResult = previousResult
        }
        // Observers see null as loading until this call or a newer one sets a value.
        searchResultInternal.value = null

        // None-blocking sleep/wait to avoid instant search turnover of result
        // and the pointless resources this could result in
        delay(500)

        // Stop callback to avoid unexpected behavior in the UI
        // A new query was initiated during the delay and this query is no longer valid.
        if (lastQuery != query) return

        // lastQuery equals query at this point because of the check just above.
        val searchCall = apiManager.api.getSearch(
            query = lastQuery
        )
        when (val result = searchCall.fetch()) {
            is Result.Success -> {
                // Sums the totals of the first two groups, which parseSearchResult reads as series
                // and episodes.
                Timber.d("queryResultFor size: ${result.value.groups.take(2).sumOf { it.totalSize }} in search of $lastQuery this query is $query")
                // Checked again because fetch suspends and a newer call may have changed lastQuery
                // meanwhile. The stale response is dropped and the newer call sets the result.
                if (lastQuery == query) {
                    searchResultInternal.value = parseSearchResult(result.value)
                    Timber.d("queryResultFor \$${searchResult.value}")
                }
            }

            is Result.Error -> {
                // Also makes the next queryResultFor a retry that skips the same-query shortcut.
                hasErrorSearchingInternal.value = true // we should tell the user about this.
                searchResultInternal.value = lastQueryResult
                Timber.e(result.throwable?.message)
            }
        }

        lastQueryTimeStamp = 0L
    }

    /**
     * Type 0 pages series and type 1 pages episodes; any other value is only logged. Results
     * arrive through moreResults, and on failure moreResults keeps its previous page.
     */
    suspend fun fetchMoreItems(type: Int, offset: Int) {
        when (type) {
            // series
            0 -> {
                fetchMoreSeries(offset)
            }
            // episodes
            1 -> {
                fetchMoreEpisodes(offset)
            }
            else -> {
                Timber.e("Unexpected type $type while fetching more items for search.")
            }
        }
    }

    /**
     * Uses lastQuery, so paging follows the most recently accepted query even if its search has
     * not finished.
     */
    private suspend fun fetchMoreSeries(offset: Int) {
        val seriesCall = apiManager.api.getSearchSeries(
            query = lastQuery,
            offset = offset,
            limit = fetchMoreItemsLimit
        )
        when (val result = seriesCall.fetch()) {
            is Result.Success -> {
                val itemTotalSize = result.value.totalSize
                val items = result.value.items
                val seriesItemList = items.map { item ->
                    SimpleSeriesItem(
                        id = item.id,
                        learnId = item.learnId,
                        title = item.title,
                        channelId = item.channel?.slug.orEmpty(),
                        episodeCount = item.numberOfEpisodes ?: 0,
                        imageAssets = item.imageAssets,
                        latestAddedEpisodeTime = item.latestEpisodeStartTime.parseToDate
                    )
                }
                // The server total lets observers tell when every item has been paged in.
                val resultSeries = SearchResultSeries(itemTotalSize, seriesItemList)
                moreResultsInternal.value = resultSeries
            }

            is Result.Error -> {
                Timber.e(result.throwable?.message)
            }
        }
    }

    private suspend fun fetchMoreEpisodes(offset: Int) {
        val episodeCall = apiManager.api.getSearchEpisodes(
            query = lastQuery,
            offset = offset,
            limit = fetchMoreItemsLimit
        )
        when (val result = episodeCall.fetch()) {
            is Result.Success -> {
                val itemTotalSize = result.value.totalSize
                val items = result.value.items
                // Example: 5_400_000 ms becomes 5400 s through toSeconds, which truncates.
                // isActive is true only for a stored progress of 1 to 98: 50 gives true, while 0,
                // 99 or a missing entry give false. playHead comes from the server,
                // progressWhenCreated from the local map.
                val seriesItemList = items.map { item ->
                    val durationMilliseconds = TimeUnit.MILLISECONDS.toSeconds(item.durationMilliseconds ?: 0)

                    SimpleEpisodeItem(
                        id = item.id,
                        learnId = item.learnId.orEmpty(),
                        title = item.title,
                        channelId = item.channel?.slug.orEmpty(),
                        durationInSec = durationMilliseconds,
                        hours = durationMilliseconds.asSecondsToTotalHoursRounded,
                        minutes = durationMilliseconds.asSecondsToTotalMinutesRounded,
                        progressWhenCreated = storedProgressMap[item.id] ?: 0,
                        seriesId = item.series?.id.orEmpty(),
                        seriesTitle = item.series?.title.orEmpty(),
                        imageAssets = item.imageAssets,
                        playHead = item.progress?.progressInMilliseconds ?: 0,
                        isActive = storedProgressMap[item.id]
                            ?.let { progressPercentage -> progressPercentage in 1..98 }
                            ?: false,
                    )
                }
                val resultSeries = SearchResultEpisodes(itemTotalSize, seriesItemList)
                moreResultsInternal.value = resultSeries
            }

            is Result.Error -> {
                Timber.e(result.throwable?.message)
            }
        }
    }

    /**
     * The first group becomes series and the last becomes episodes. With a single group, both read
     * that same group; with no groups, both totals are -1 and both lists are empty.
     */
    private fun parseSearchResult(result: dk.dr.radio.api.model.SearchResult): SearchResult {
        val series = SearchResultSeries(
            totalItems = result.groups.firstOrNull()?.totalSize ?: -1,
            series = result.groups.firstOrNull()?.items?.map { item ->
                SimpleSeriesItem(
                    id = item.id,
                    learnId = item.learnId.orEmpty(),
                    title = item.title,
                    channelId = item.channel?.slug.orEmpty(),
                    episodeCount = item.numberOfEpisodes ?: 0,
                    imageAssets = item.imageAssets,
                    latestAddedEpisodeTime = item.latestEpisodeStartTime?.parseToDate
                )
            }.orEmpty()
        )

        // toSeconds truncates, so 90_999 ms gives 90 seconds before the hours and minutes are
        // derived.
        val episodes = SearchResultEpisodes(
            totalItems = result.groups.lastOrNull()?.totalSize ?: -1,
            episodes = result.groups.lastOrNull()?.items?.map { item ->
                val milliseconds = TimeUnit.MILLISECONDS.toSeconds(item.durationMilliseconds ?: 0)
                SimpleEpisodeItem(
                    id = item.id,
                    learnId = item.learnId.orEmpty(),
                    title = item.title,
                    channelId = item.channel?.slug.orEmpty(),
                    durationInSec = milliseconds,
                    hours = milliseconds.asSecondsToTotalHoursRounded,
                    minutes = milliseconds.asSecondsToTotalMinutesRounded,
                    progressWhenCreated = storedProgressMap[item.id] ?: 0,
                    seriesId = item.series?.id.orEmpty(),
                    seriesTitle = item.series?.title.orEmpty(),
                    imageAssets = item.imageAssets,
                    playHead = item.progress?.progressInMilliseconds ?: 0,
                    isActive = storedProgressMap[item.id]
                        ?.let { progressPercentage -> progressPercentage in 1..98 }
                        ?: false,
                )
            }.orEmpty()
        )

        return SearchResult(seriesResult = series, episodesResult = episodes)
    }

    /**
     * Converts a legacy series hit; isFavorite is always false and latestAddedEpisodeTime is null.
     */
    private fun parseSeriesHit(series: Series): SimpleSeriesItem {
        return SimpleSeriesItem(
            id = series.getSeriesId(),
            learnId = series.getLearnId().orEmpty(),
            title = series.getTitle(),
            channelId = series.getChannelId().orEmpty(),
            episodeCount = series.getEpisodeCount(),
            isFavorite = false,
            imageAssets = TODO("implement asset image id"),
            latestAddedEpisodeTime = null
        )
    }

    private fun parseEpisodeHit(episode: Episode): SimpleEpisodeItem {
        // Duration.parse reads ISO-8601 text, for example "PT1H30M" gives 5400 seconds; any other
        // format throws a DateTimeParseException.
        val duration = Duration.parse(episode.getDuration()).seconds
        return SimpleEpisodeItem(
            id = episode.getEpisodeId(),
            learnId = episode.getLearnId().orEmpty(),
            title = episode.getTitle(),
            channelId = episode.getChannelId().orEmpty(),
            durationInSec = duration,
            hours = duration.asSecondsToTotalHoursRounded,
            minutes = duration.asSecondsToTotalMinutesRounded,
            progressWhenCreated = storedProgressMap[episode.getEpisodeId()] ?: 0,
            seriesId = episode.getSeriesId().orEmpty(),
            seriesTitle = episode.getSeriesTitle().orEmpty(),
            imageAssets = TODO("implement asset image id"),
            isActive = false,
            playHead = 0,
        )
    }

    /**
     * Only JsonSyntaxException is caught; malformed JSON gives an empty list.
     */
    private fun getSelectedSearchResultsHistory(): List<ResultContainer?> {
        val jsonString = prefs.searchDiscoveriesAsJson
        return try {
            val selectedResultsArray = Gson().fromJson(jsonString, Array<ResultContainer?>::class.java)
            selectedResultsArray.asList()
        } catch (e: JsonSyntaxException) {
            emptyList()
        }
    }

    /**
     * Legacy entries hold only a series field; entries whose series is null are removed by
     * filterNotNull.
     */
    private fun getLegacySelectedSearchResultsHistory(): List<Hit> {
        val jsonString = prefs.searchDiscoveriesAsJsonLegacy
        return try {
            val selectedResultsArray = Gson().fromJson(jsonString, Array<LegacyResultContainer>::class.java)
            val selectedResultsList = selectedResultsArray.asList()

            selectedResultsList.map { decoded -> decoded.series }.filterNotNull()
        } catch (e: JsonSyntaxException) {
            emptyList()
        }
    }

    /**
     * onRequestPersistSearches fills exactly one of the two fields; Gson maps the field names to
     * JSON keys.
     */
    data class ResultContainer(
        val series: SimpleSeriesItem?,
        val episode: SimpleEpisodeItem?,
    )

    /**
     * Gson fills series through reflection despite the private setter. Equality and hash use only
     * series.
     */
    class LegacyResultContainer {
        var series: Series? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LegacyResultContainer) return false
            return series == other.series
        }

        override fun hashCode(): Int = series?.hashCode() ?: 0

        override fun toString(): String = "LegacyResultContainer(series=$series)"
    }
}
