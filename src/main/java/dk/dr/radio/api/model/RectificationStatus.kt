/*
 * Rectification statuses, read and written in JSON by their @Json names.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RectificationStatus {
    @Json(name = "Blocked")
    BLOCKED,
    @Json(name = "Corrected")
    CORRECTED,
    UNKNOWN
}
