/*
 * Maps an OffsetDateTime to and from an ISO offset date-time string. One shared formatter handles
 * both directions, so a written value parses back to the same instant and offset.
 */
package dk.dr.radio.api2.serializer

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@OptIn(ExperimentalSerializationApi::class)
object NullableOffsetDateTimeIsoSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OffsetDateTimeIsoString", PrimitiveKind.STRING).nullable

    /**
     * This formatter requires an offset in the input, so text without one makes parse throw
     * DateTimeParseException instead of producing a value.
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        val formattedDate = value.format(formatter)
        encoder.encodeString(formattedDate)
    }

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        return OffsetDateTime.parse(decoder.decodeString(), formatter)
    }
}
