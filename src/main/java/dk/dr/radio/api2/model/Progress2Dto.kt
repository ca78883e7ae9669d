/*
 * Serializable record of how far playback of one episode has progressed, with the time it was
 * recorded.
 */
package dk.dr.radio.api2.model

import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The contextual Duration and OffsetDateTime fields need serializers registered in the Json
 * SerializersModule, or encoding fails at runtime.
 */
@Serializable
data class Progress2Dto(
    val episodeId: String,
    @Contextual
    val progress: Duration,
    @Contextual
    val timestamp: OffsetDateTime,
)
