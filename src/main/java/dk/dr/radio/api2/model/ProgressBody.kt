/*
 * Serializable progress value with a timestamp; the OffsetDateTime serializer must be registered
 * contextually in the serialization module.
 */
package dk.dr.radio.api2.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ProgressBody (
    val progress: Long,
    @Contextual val timestamp: OffsetDateTime
)
