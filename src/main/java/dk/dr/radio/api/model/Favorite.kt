package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

/**
 * Moshi-generated JSON model linking an id and a timestamp string to a series id.
 */
@JsonClass(generateAdapter = true)
data class Favorite(
        val id: String,
        val timestamp: String,
        val seriesId: String
        )
