/*
 * Builds a lenient Json instance. It ignores unknown keys, lets null or unknown enum values fall
 * back to property defaults, writes defaults and omits nulls. OffsetDateTime and Duration use
 * contextual serializers.
 */
package dk.dr.radio.core

import dk.dr.radio.api2.serializer.DurationMillisSerializer
import dk.dr.radio.api2.serializer.NullableOffsetDateTimeIsoSerializer
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

class JsonModule {

    fun provideJson(): Json =
        Json {
            prettyPrint = false
            ignoreUnknownKeys = true
            coerceInputValues = true
            encodeDefaults = true
            // Absent nullable fields then decode as null.
            explicitNulls = false

            serializersModule =
                SerializersModule {
                    contextual(OffsetDateTime::class, NullableOffsetDateTimeIsoSerializer)
                    contextual(Duration::class, DurationMillisSerializer)
                }
        }
}
