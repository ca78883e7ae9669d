/*
 * Converts a nullable color int to and from a hex string. Writing drops the alpha channel and
 * emits #RRGGBB. Reading accepts whatever Color.parseColor accepts, and text it rejects is logged
 * and becomes null instead of failing the whole decode.
 */
package dk.dr.radio.api2.serializer

import android.graphics.Color
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

@OptIn(ExperimentalSerializationApi::class)
object HexColorSerializer : KSerializer<Int?> {
    /**
     * Marking the descriptor nullable tells the format that this field may hold null.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("HexColorNullable", PrimitiveKind.STRING).nullable

    override fun serialize(encoder: Encoder, value: Int?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            // Masking with 0xFFFFFF discards alpha, so 0x80FF0000 is written as #FF0000 and reads
            // back as the opaque 0xFFFF0000.
            val rgbHexString = String.format("#%06X", value and 0xFFFFFF)
            encoder.encodeString(rgbHexString)
        }
    }

    override fun deserialize(decoder: Decoder): Int? {
        val colorString = decoder.decodeString()
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            Timber.e("NullableHexColorSerializer: Could not parse color string \'$colorString\'. Error: ${e.message}")
            null // Return null for this field if parsing fails
        }
    }
}
