/*
 * Pairs a seekable live range with a live range; the JSON requires both.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveChromeData(
  val liveSeekableRange: LiveSeekableRange,
  val liveRange: LiveRange
)
