/*
 * Holds one series record read from JSON by Moshi. Title, id and type are required non-null
 * strings, and every other field may be null. When imageAssets is absent it becomes an empty list.
 */
package dk.dr.radio.api.dto

import com.squareup.moshi.JsonClass
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.Favorite
import dk.dr.radio.api.model.ImageAsset

/**
 * With generateAdapter = true, Moshi looks up SeriesJsonAdapter for this class. The imageAssets
 * default is why that adapter needs Kotlin's defaults constructor.
 */
@JsonClass(generateAdapter = true)
data class Series(
    val title: String,
    val id: String,
    val slug: String?,
    val type: String,
    val punchline: String?,
    val description: String?,
    val imageAssets: List<ImageAsset> = emptyList(),
    val learnId: String?,
    val sortLetter: String?,
    val channel: Channel?,
    val categories: List<String>?,
    val numberOfEpisodes: Int?,
    val numberOfSeasons: Int?,
    val presentationType: String?,
    val groupingType: String?,
    val latestEpisodeStartTime: String?,
    val presentationUrl: String?,
    val podcastUrl: String?,
    val facebookUrl: String?,
    val favorite: Favorite?,
)
