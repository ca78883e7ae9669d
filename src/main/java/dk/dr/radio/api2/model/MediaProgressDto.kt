/*
 * Serializable progress record for one media item; the contextual timestamp needs a
 * runtime-registered OffsetDateTime serializer.
 */
package dk.dr.radio.api2.model

import java.time.OffsetDateTime

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MediaProgressDto(
    val id: String,
    val progress: Long?,
    @Contextual val timestamp: OffsetDateTime?,
    val count: Int?,
)
