/*
 * Serializable pair of channel colours, each read through HexColorSerializer into a nullable Int.
 */
package dk.dr.radio.api2.model

import dk.dr.radio.api2.serializer.HexColorSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChannelColorsDto(@Serializable(HexColorSerializer::class) val primary: Int?,
                            @Serializable(HexColorSerializer::class) val secondary: Int?)
