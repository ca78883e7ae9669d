/*
 * Holds a nullable date and a nullable offset read from JSON by Moshi, with equality, hashing and
 * the text form defined by hand over those two values.
 */
package dk.dr.radio.audioplayer.model

import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

/**
 * Model class for a Range
 */
@JsonClass(generateAdapter =  true)
class Range(
    val date: OffsetDateTime?,
    val offset: kotlin.Double?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Range) return false
        if (date != other.date) return false
        if (offset != other.offset) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so two all-null ranges hash to 0*31+0 = 0, and equal ranges
        // always get equal hashes.
        return (date?.hashCode() ?: 0) * 31 + (offset?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "Range(date=$date, offset=$offset)"
    }
}
