/*
 * Describes one content spot with paging fields, its items and groups, and a display type whose
 * JSON names are set by Moshi @Json annotations.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.Json

/**
 * If not supplied, totalSize and offset are 0, limit is 16 and items is empty, so items never
 * needs a null check.
 */
data class Spot(
        val id: String?,
        val slug: String?,
        val type: String?,
        val title: String,
        val punchline: String?,
        val description: String?,
        val imageAssets: List<ImageAsset>?,
        val displayType: DisplayType?,
        val totalSize: Int = 0,
        val offset: Int = 0,
        val limit: Int? = 16,
        val previous: String?,
        val items: List<Item> = emptyList(),
        val groups: List<Group>?,
        val facets: List<Facet>?,
        val presentationUrl: String?
) {
    enum class DisplayType {
        @Json(name = "largeSpot") LARGE_SPOT,
        @Json(name = "spotRow") SPOT_ROW,
        @Json(name = "largeSpotRow") LARGE_SPOT_ROW,
        @Json(name = "themeSpot") THEME_SPOT,
        @Json(name = "Promotion") PROMOTION,
        UNKNOWN

    }
}
