/*
 * Three optional Range values, now, start and end, read and written through Moshi.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveRange(
  val now: Range?,
  val start: Range?,
  val end: Range?
)
