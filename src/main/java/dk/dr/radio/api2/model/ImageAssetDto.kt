/*
 * Serializable image asset record whose ratio value goes through a custom serializer rather than
 * the default enum encoding.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.RatioDtoSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ImageAssetDto internal constructor(
    val id: String,
    val target: String,
    val ratio: RatioDto,
    val blurHash: String?,
) {
    /**
     * Ratio names are encoded and decoded by RatioDtoSerializer.
     */
    @Serializable(RatioDtoSerializer::class)
    enum class RatioDto { SQUARE, WIDE; }
}
