/*
 * Serializable point in a live range: an absolute time in milliseconds and a date, either possibly
 * absent.
 */
package androidx.media3.cast

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CastLiveContentDto(
  val absoluteTimeMillis: Double?,
  @Contextual val date: OffsetDateTime?,
)
