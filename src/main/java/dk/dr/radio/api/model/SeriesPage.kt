/*
 * Bundles a series, its groups and optional featured and next episodes; Moshi reads it through
 * SeriesPageJsonAdapter.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass
import dk.dr.radio.api.dto.Episode
import dk.dr.radio.api.dto.Series

@JsonClass(generateAdapter = true)
data class SeriesPage(
    val series: Series,
    val groups: List<Group>,
    val featuredEpisode: Episode?,
    val nextEpisode: Episode?
)
