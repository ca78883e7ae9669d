/*
 * Declares what a search screen observes and triggers. State flows carry the query, the result,
 * further pages, the history and an error flag. Methods record selections, persist searches and
 * delete single history entries or all of them.
 */
package dk.dr.radio.repository.search

import dk.dr.radio.repository.episode.SimpleEpisodeItem
import dk.dr.radio.repository.series.SimpleSeriesItem
import kotlinx.coroutines.flow.StateFlow

interface SearchResultManager {
    val query: StateFlow<String>
    val searchResult: StateFlow<SearchResult?>
    val moreResults: StateFlow<BaseSearchResult>
    val searchResultHistory: StateFlow<List<Any>>
    val hasErrorSearching: StateFlow<Boolean>

    fun onSearchItemSelected(item: SimpleEpisodeItem)
    fun onSearchItemSelected(item: SimpleSeriesItem)
    fun onRequestPersistSearches()

    fun deleteFromHistory(series: SimpleSeriesItem)
    fun deleteFromHistory(episode: SimpleEpisodeItem)
    fun deleteAllSearchHistory()
}
