/*
 * Serializable grouping of a live range's start, now and end points, each nullable.
 */
package androidx.media3.cast

import kotlinx.serialization.Serializable

@Serializable
data class CastLiveRangeContentDto(
  val start: CastLiveContentDto?,
  val now: CastLiveContentDto?,
  val end: CastLiveContentDto?,
)
