/*
 * Serializable top-level shape whose liveRange field holds the range points or null.
 */
package androidx.media3.cast

import kotlinx.serialization.Serializable

@Serializable
data class CastLiveRangeDto(val liveRange: CastLiveRangeContentDto?)
