/*
 * Writes a Duration as a Long count of milliseconds and reads it back the same way.
 */
package dk.dr.radio.api2.serializer

import java.time.Duration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DurationMillisSerializer : KSerializer<Duration> {

    override val descriptor: SerialDescriptor =

        PrimitiveSerialDescriptor("java.time.Duration.Millis", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Duration) {

        // toMillis drops any sub-millisecond part, so 1500 microseconds is written as 1, and it
        // throws ArithmeticException on overflow.
        encoder.encodeLong(value.toMillis())

    }

    override fun deserialize(decoder: Decoder): Duration {

        return Duration.ofMillis(decoder.decodeLong())

    }
}
