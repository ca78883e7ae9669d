/*
 * Holds a list of SpotDto subtypes and iterates over that list directly.
 */
package dk.dr.radio.api2.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SpotCollectionDto<R: SpotDto>(
    val items: List<R>
): Iterable<R> {
    override fun iterator() = items.iterator()
}
