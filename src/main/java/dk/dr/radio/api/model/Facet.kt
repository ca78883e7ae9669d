/*
 * Moshi-generated JSON model pairing a property name with its list of values.
 */
package dk.dr.radio.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Facet(
        val property: String,
        val values: List<Value>
        )
