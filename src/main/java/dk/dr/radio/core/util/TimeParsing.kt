package dk.dr.radio.core.util

import dk.dr.radio.R
import dk.dr.radio.core.resources.StringResources
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

private val COPENHAGEN: ZoneId = ZoneId.of("Europe/Copenhagen")
private val DAY_FORMAT = DateTimeFormatter.ofPattern("d. MMMM yyyy", Locale.forLanguageTag("da"))
private val TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm")

/**
 * An ISO-8601 time with offset, e.g. "2024-05-01T12:00:00Z", as a Date; null when it does not parse.
 */
val String.parseToDate: Date?
    get() = runCatching { Date.from(OffsetDateTime.parse(this).toInstant()) }.getOrNull()

/**
 * An ISO-8601 time as the Danish calendar day in Copenhagen, e.g. "1. maj 2024".
 */
val String.parseDate: String?
    get() = runCatching { OffsetDateTime.parse(this).atZoneSameInstant(COPENHAGEN).format(DAY_FORMAT) }.getOrNull()

/**
 * The clock time in Copenhagen, e.g. "14:30".
 */
val Date.parseToTime: String
    get() = toInstant().atZone(COPENHAGEN).format(TIME_FORMAT)

/**
 * The Copenhagen calendar day the schedules are asked for.
 */
val Date.ISO8601dateToDrTimeFormat: LocalDate
    get() = toInstant().atZone(COPENHAGEN).toLocalDate()

/**
 * Seconds rounded to whole minutes, split into hours and the minutes left: 3690 s gives 1 and 2.
 */
val Long.asSecondsToTotalHoursRounded: Int
    get() = ((this + 30) / 60 / 60).toInt()
val Long.asSecondsToTotalMinutesRounded: Int
    get() = ((this + 30) / 60 % 60).toInt()

val Long.milisecAsTimeCode: String
    get() = getMilisecAsTimeCode(this)

/**
 * A duration in seconds in words, e.g. "1 time 5 minutter".
 */
@Suppress("UNUSED_PARAMETER")
fun getFormattedDuration(durationInSeconds: Long, stringRes: StringResources): String =
    durationInSeconds.seconds.formatComponents().joinToString(" ")

@JvmName("formattedDurationOf")
fun Long.getFormattedDuration(stringRes: StringResources): String = getFormattedDuration(this, stringRes)

/**
 * The played part of a duration of this many seconds, in words.
 */
fun Long.getProgressInTime(positionInSeconds: Int, stringRes: StringResources): String =
    getFormattedDuration(positionInSeconds.toLong().coerceIn(0, this), stringRes)

/**
 * A short duration such as "1 t 5 min"; zero hours are left out.
 */
fun getDurationNicifiedShort(hours: Int, minutes: Int, stringRes: StringResources): String = buildList {
    if (hours > 0) add("$hours ${stringRes.getString(R.string.hours_short_label)}")
    add("$minutes ${stringRes.getString(R.string.minutes_short_label)}")
}.joinToString(" ")
