/*
 * Holds a rectification's status, text and optional url. In JSON the first two statuses are named
 * "Blocked" and "Corrected".
 */
package dk.dr.radio.business.episode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RectificationModel(val status: Status, val text: String, val url: String?) {
    @JsonClass(generateAdapter = false)
    enum class Status {
        @Json(name = "Blocked")
        BLOCKED,

        @Json(name = "Corrected")
        CORRECTED,
        UNKNOWN
    }
}
