package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.HexColorSerializer
import kotlinx.serialization.Serializable

/** Image colors. Integers are actual color values */
@Serializable
data class ColorsDto(
    @Serializable(with = HexColorSerializer::class)
    val dark: Int?,
    @Serializable(with = HexColorSerializer::class)
    val light: Int?,
)
