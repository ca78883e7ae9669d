/*
 * Lets Room store a Duration as a Long count of milliseconds and read it back, with null mapping
 * to null in both directions.
 */
package dk.dr.radio.persistence2.converter

import androidx.room.TypeConverter
import java.time.Duration

object JavaDurationConverter {

    @TypeConverter
    fun fromDuration(duration: Duration?): Long? {
        return duration?.toMillis()
    }

    @TypeConverter
    fun toDuration(value: Long?): Duration? {
        return value?.let(Duration::ofMillis)
    }
}
