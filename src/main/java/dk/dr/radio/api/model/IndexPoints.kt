/*
 * Holds one index-point response: an id, an optional channel and episode, a total size and an
 * optional item list, plus a Type enum.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dk.dr.radio.api.dto.Episode

@JsonClass(generateAdapter = true)
data class IndexPoints(
    val id: String,
    val channel: Channel?,
    val episode: Episode?,
    val totalSize: Int,
    val items: List<Item>?,
) {
    enum class Type {
        @Json(name = "live")
        LIVE,

        @Json(name = "ondemand")
        ONDEMAND,

        UNKNOWN,
    }
}
