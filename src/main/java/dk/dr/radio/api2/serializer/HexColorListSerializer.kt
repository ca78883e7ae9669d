package dk.dr.radio.api2.serializer

import android.graphics.Color
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

@OptIn(ExperimentalSerializationApi::class)
object HexColorListSerializer : KSerializer<List<Int>> {

    // Element serializer: unparsable colors fall back to BLACK instead of null
    private object SingleHexInListSerializer : KSerializer<Int> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("HexColorInList", PrimitiveKind.STRING) // Can be non-nullable inside list

        override fun serialize(encoder: Encoder, value: Int) {
            // The mask drops alpha, so 0x80336699 is written as "#336699" and reads back opaque as
            // 0xFF336699.
            val rgbHexString = String.format("#%06X", value and 0xFFFFFF)
            encoder.encodeString(rgbHexString)
        }

        override fun deserialize(decoder: Decoder): Int {
            val colorString = decoder.decodeString()
            return try {
                // parseColor throws IllegalArgumentException on strings it does not recognise,
                // which is caught below.
                Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                Timber.e("SingleHexInListSerializer: Could not parse color string \'$colorString\' in list. Using BLACK. Error: ${e.message}")
                // Only this element falls back; the rest of the list still decodes.
                Color.BLACK
            }
        }
    }

    // Delegate the actual list (de)serialization to the standard ListSerializer.
    // The ListSerializer uses SingleHexInListSerializer for each of its elements.
    private val delegateListSerializer = ListSerializer(SingleHexInListSerializer)

    // The descriptor for a list is typically that of its elements,
    // wrapped in a LIST serial kind, which the ListSerializer handles.
    // We simply delegate to the descriptor of the ListSerializer.
    override val descriptor: SerialDescriptor = delegateListSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<Int>) {
        // Delegate serialization to the ListSerializer
        delegateListSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): List<Int> {
        // Delegate deserialization to the ListSerializer
        return delegateListSerializer.deserialize(decoder)
    }
}
