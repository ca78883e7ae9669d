/*
 * Holds one page of series search results with paging values, items, facets, type and title; only
 * next may be null.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultSeries(
    val totalSize : Int,
    val offset : Int,
    val limit : Int,
    val next : String?,
    val self : String,
    val items : List<SearchSeriesItem>,
    val facets : List<Facet>,
    val type : String,
    val title : String
)
