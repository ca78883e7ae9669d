/*
 * Kinds of index point, mapped by Moshi's built-in enum handling.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class IndexPointType {
  TRACK, CHAPTER, UNKNOWN
}
