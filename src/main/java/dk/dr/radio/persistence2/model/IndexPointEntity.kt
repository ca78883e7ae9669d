/*
 * Describes one index point under the parent named by parentUrn, with its title, type and optional
 * timing.
 */
package dk.dr.radio.persistence2.model

import java.time.Duration
import java.time.OffsetDateTime

data class IndexPointEntity(
   val id: Int,
   val parentUrn: String,
   val title: String,
   val type: Type,
   val description: String?,
   val playedTime: OffsetDateTime?,
   val offset: Duration?,
   val duration: Duration?,
   val lastModified: OffsetDateTime
) {
   /**
    * TypeDto.toEntity maps by name with valueOf, so these names must match the DTO's.
    */
   enum class Type {
      TRACK,
      CHAPTER,
      UNKNOWN
   }
}
