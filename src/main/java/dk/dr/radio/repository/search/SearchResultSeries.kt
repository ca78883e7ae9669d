/*
 * Series hits of a search, with a count kept beside the list.
 */
package dk.dr.radio.repository.search

import dk.dr.radio.repository.series.SimpleSeriesItem

data class SearchResultSeries(val totalItems: Int, val series: List<SimpleSeriesItem>) : BaseSearchResult
