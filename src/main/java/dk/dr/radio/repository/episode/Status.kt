/*
 * Episode status values that Moshi maps from JSON names; UNKNOWN keeps its own constant name.
 */
package dk.dr.radio.repository.episode

import com.squareup.moshi.Json

enum class Status {
    @Json(name = "Blocked")
    BLOCKED,

    @Json(name = "Corrected")
    CORRECTED,

    UNKNOWN
}
