/*
 * Holds an optional token, null by default, mapped to JSON through Moshi.
 */
package dk.dr.radio.media

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayloadDto(
    val token: String? = null,
)
