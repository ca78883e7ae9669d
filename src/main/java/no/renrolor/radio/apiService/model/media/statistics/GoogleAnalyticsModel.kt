/*
 * Keeps Google Analytics custom dimensions as a map from dimension index to value. Setting an
 * index again overwrites it, and reading an absent index gives an empty string.
 */
package no.renrolor.radio.apiService.model.media.statistics

import com.google.gson.annotations.SerializedName

class GoogleAnalyticsModel {

    @SerializedName("dimensions")
    val dimensions: MutableMap<Int, String> = mutableMapOf()

    fun setDimension(dimension: Int, value: String) {
        this.dimensions[dimension] = value
    }

    fun getDimension(dimension: Int): String {
        return this.dimensions[dimension] ?: ""
    }
}
