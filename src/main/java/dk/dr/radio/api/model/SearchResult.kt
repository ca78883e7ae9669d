/*
 * Holds one search result: a list of Spot groups plus type and title strings.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass
import dk.dr.radio.api.dto.Spot

@JsonClass(generateAdapter = true)
data class SearchResult(
        val groups: List<Spot>,
        val type: String,
        val title: String
)
