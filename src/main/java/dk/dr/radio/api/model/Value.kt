/*
 * Holds a value string with its count and an optional from–to range.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Value(
        val value: String,
        val count: Int,
        val from: Int?,
        val to: Int?,
)
