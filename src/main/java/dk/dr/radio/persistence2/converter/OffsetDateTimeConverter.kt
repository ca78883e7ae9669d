/*
 * Converts OffsetDateTime to and from ISO offset text for Room, with null mapping to null. The
 * insert adapters call fromOffsetDateTime directly when they bind values.
 */
package dk.dr.radio.persistence2.converter

import androidx.room.TypeConverter
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object OffsetDateTimeConverter {

    /**
     * Because the override zone is UTC, formatting converts the instant to UTC, so 12:00+02:00 is
     * written as 10:00Z.
     */
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneOffset.UTC)

    @TypeConverter
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.format(formatter)
    }

    @TypeConverter
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        return value?.let { formatter.parse(value, OffsetDateTime::from)  }
    }
}
