/*
 * Holds a list of Item values with Facet lists, offset, limit, total size, self, type and title,
 * plus a nullable next string.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

/**
 * SearchResultEpisodesJsonAdapter requires every property except next to be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class SearchResultEpisodes(
        val totalSize: Int,
        val offset: Int,
        val limit: Int,
        val next: String?,
        val self: String,
        val items: List<Item>,
        val facets: List<Facet>,
        val type: String,
        val title: String
)
