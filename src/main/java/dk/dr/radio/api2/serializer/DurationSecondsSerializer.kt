/*
 * Writes a Duration as a Long count of whole seconds and reads it back the same way.
 */
package dk.dr.radio.api2.serializer

import java.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationSecondsSerializer : KSerializer<Duration> {

    override val descriptor: SerialDescriptor =

        PrimitiveSerialDescriptor("java.time.Duration.Seconds", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Duration) {

        // Only the seconds part is written and the nanosecond part is dropped. For example, 1.9 s
        // is written as 1, and -0.5 s is written as -1, because Duration keeps its nanosecond part
        // positive.
        encoder.encodeLong(value.seconds)

    }

    override fun deserialize(decoder: Decoder): Duration {

        return Duration.ofSeconds(decoder.decodeLong())

    }
}
