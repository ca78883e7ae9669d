package dk.dr.radio.extension

import android.text.format.DateUtils

import dk.dr.radio.core.util.format

import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Start of Unix time in UTC, the fallback used by orEpoch.
 */
val EPOCH_UTC: OffsetDateTime = Instant.EPOCH.atOffset(ZoneOffset.UTC)
fun OffsetDateTime?.orEpoch(): OffsetDateTime = this ?: EPOCH_UTC
fun OffsetDateTime?.orNow(): OffsetDateTime = this ?: OffsetDateTime.now()

/**
 * Returns an instance with the date part of this [OffsetDateTime] and time set to
 * 23:59:59.999999999
 */
val OffsetDateTime.dayEnd: OffsetDateTime
    get() {
        // Only the time fields change; the offset stays, so the day end is in this value's own
        // offset.
        return withHour(23)
            .withMinute(59)
            .withSecond(59)
            .withNano(999999999)
    }

/**
 * Returns an instance with the date part of this [OffsetDateTime] and time set to 00:00:000
 */
val OffsetDateTime.dayStart: OffsetDateTime
    get() {
        return withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)
    }

/**
 * Formats this [OffsetDateTime] as a relative day (such as "Today" or "Yesterday") within [lowerBound],
 * as a weekday (such as "Wednesday") within [upperBound], and otherwise as a date including the year
 */
fun OffsetDateTime.getRelativeDaysSpan(lowerBound: Duration, upperBound: Duration): CharSequence {
    val now = OffsetDateTime.now()

    // Example: this = yesterday 10:00, now = today 09:00. Measuring from yesterday
    // 23:59:59.999999999 gives about 9 h, so a one-day lowerBound shows it as yesterday.
    val difference = Duration
        .between(
            when {
                // Measure from the edge of this day that is closest to now
                this.isBefore(now) -> this.dayEnd
                else -> this.dayStart
            },
            now,
        ).abs()

    return when {
        // Both bounds are used by absolute value and lowerBound is checked first, so it should be
        // the smaller one.
        difference <= lowerBound.abs() -> DateUtils.getRelativeTimeSpanString(
            toInstant().toEpochMilli(),
            now.toInstant().toEpochMilli(),
            DateUtils.DAY_IN_MILLIS,
            DateUtils.FORMAT_SHOW_WEEKDAY,
        )
        difference <= upperBound.abs() -> format(skeleton = "EEEE")
        else -> format(skeleton = "yMMMd")
    }
}
