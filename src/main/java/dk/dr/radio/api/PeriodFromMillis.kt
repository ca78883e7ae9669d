/*
 * Splits milliseconds into hours, minutes and seconds, with hours wrapping at 24; for example,
 * 90,061,000 ms gives 1:01:01.
 */
package dk.dr.radio.api

import org.joda.time.Period

public fun getPeriodFromMillis(millis: Long): Period {
    val seconds: Long = (millis / 1000) % 60
    val minutes: Long = (millis / (1000 * 60)) % 60
    val hours: Long = (millis / (1000 * 60 * 60)) % 24

    return Period(hours.toInt(), minutes.toInt(), seconds.toInt(), 0)
}
