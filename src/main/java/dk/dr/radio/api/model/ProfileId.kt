/*
 * Pairs a profile id and token with the kind of profile.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.Json

data class ProfileId(val type: Type,
                     val id: String,
                     val token: String) {
    /**
     * Moshi reads the JSON names Session and User into these constants.
     */
    enum class Type {
        @Json(name = "Session") SESSION,
        @Json(name = "User") USER,
        UNKNOWN
    }
}
