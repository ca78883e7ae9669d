/*
 * Episode hits of a search, with a count kept beside the list.
 */
package dk.dr.radio.repository.search

import dk.dr.radio.repository.episode.SimpleEpisodeItem

data class SearchResultEpisodes(
    val totalItems: Int,
    val episodes: List<SimpleEpisodeItem>,
) : BaseSearchResult
