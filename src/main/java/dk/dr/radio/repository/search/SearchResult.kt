/*
 * Pairs the series hits and the episode hits of one search.
 */
package dk.dr.radio.repository.search

data class SearchResult(
    val seriesResult: SearchResultSeries,
    val episodesResult: SearchResultEpisodes,
)
