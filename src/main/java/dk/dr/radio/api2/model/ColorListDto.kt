/*
 * Wraps a nullable list of colors held as Ints, which a hex-color list serializer converts.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.HexColorListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ColorListDto(
    @Serializable(with = HexColorListSerializer::class)
    val colors: List<Int>?
)
