/*
 * Turns second and millisecond counts into dotted clock-style time codes, and formats instants,
 * intervals and durations as locale-aware text through android.icu. The Long extensions split a
 * second count into whole hours plus the leftover minutes and seconds, which the two time-code
 * functions join with dots. Instant and interval formatting share one formatter cache keyed by
 * skeleton. Durations are either rounded to their largest whole unit or split into hour, minute
 * and second parts that formatMetadataTextResource joins into a TextResource.
 */
package dk.dr.radio.core.util

import android.icu.text.DateIntervalFormat
import android.icu.text.DisplayContext
import android.icu.text.MeasureFormat
import android.icu.text.MeasureFormat.FormatWidth
import android.icu.text.MeasureFormat.FormatWidth.NARROW
import android.icu.text.MeasureFormat.FormatWidth.SHORT
import android.icu.util.DateInterval
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.icu.util.MeasureUnit.DAY
import android.icu.util.MeasureUnit.HOUR
import android.icu.util.MeasureUnit.MINUTE
import android.icu.util.MeasureUnit.SECOND

import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.joinTo
import dk.dr.radio.resource.string

import java.text.FieldPosition
import java.text.NumberFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.TemporalAccessor
import java.util.Date
import java.util.Locale

import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

val Long.asSecondsToTotalHours
    get() = ((this / 60) / 60).toInt()
val Long.asSecondsToTotalMinutes
    get() = (this - asSecondsToTotalHours * 60 * 60).let{ (it / 60) }.toInt()
val Long.asSeconds
    get() = this.rem(60).toInt()

/**
 * Drops sub-second milliseconds and omits hours when zero, e.g. 3725000 ms gives "1.02.05" and
 * 65000 ms gives "01.05".
 */
fun getMilisecAsTimeCode(milisec: Long): String {
    val s = milisec / 1000

    val h = s.asSecondsToTotalHours
    val m = s.asSecondsToTotalMinutes
    val sec = s.asSeconds

    return if (h > 0)
        String.format("%d.%02d.%02d", h, m, sec)
    else
        String.format("%02d.%02d", m, sec)
}

fun Long.secStampNicifiedShort(): String {

    // Pads each part to two digits, so 5 is written as "05".
    val format= NumberFormat.getIntegerInstance().apply{
        maximumIntegerDigits = 2
        maximumFractionDigits = 0
        minimumIntegerDigits = 2
    }

    val sb = StringBuilder()
    val h = asSecondsToTotalHours
    val m = asSecondsToTotalMinutes
    if (h > 0) {
        sb.append(format.format(h)).append(".")
    }
    sb.append(format.format(m)).append(".")
        .append(format.format(asSeconds))
    return sb.toString()
}


/**
 * Filled lazily by both format extensions and kept for the life of the process. A skeleton's
 * formatter is created once and reused after that.
 */
private val INTERVAL_FORMATS=mutableMapOf<String, DateIntervalFormat>()

fun TemporalAccessor.toDateInterval(other: TemporalAccessor)
        = DateInterval(Instant.from(this).toEpochMilli(),Instant.from(other).toEpochMilli())

/**
 * Instant.from needs an accessor that carries an instant, such as OffsetDateTime or Instant.
 * setContext changes the cached formatter, so the display context also applies to later calls that
 * use the same skeleton.
 */
fun TemporalAccessor.format(appendTo: StringBuffer = StringBuffer(),
                            fieldPosition: FieldPosition = FieldPosition(2),
                            skeleton: String = "Hm",
                            displayContext: DisplayContext = DisplayContext.CAPITALIZATION_NONE): StringBuffer
        = Date.from(Instant.from(this)).let{
        INTERVAL_FORMATS.getOrPut(skeleton) { DateIntervalFormat.getInstance(skeleton)
        }.dateFormat.apply{setContext(displayContext)}.format(it, appendTo, fieldPosition)}


fun DateInterval.format(appendTo: StringBuffer = StringBuffer(),
                        fieldPosition: FieldPosition = FieldPosition(2),
                        skeleton: String = "Hm",
                        useHack: Boolean = true): StringBuffer {
    // On this path the skeleton and fieldPosition arguments are ignored. Each end is formatted
    // with the default "Hm" skeleton and the two are joined with an en dash.
    if(useHack){
        // Formats both ends separately in the system time zone instead of using DateIntervalFormat
        val systemTZ=ZoneId.systemDefault()
        val fromDate=OffsetDateTime.ofInstant(Instant.ofEpochMilli(fromDate), systemTZ)
        val toDate=OffsetDateTime.ofInstant(Instant.ofEpochMilli(toDate), systemTZ)
        with(appendTo) {
            append(fromDate.format())
            append(" – ")
            append(toDate.format())
            return this
        }
    }
    else{
        return INTERVAL_FORMATS.getOrPut(skeleton) { DateIntervalFormat.getInstance(skeleton)
        }.format(this, appendTo, fieldPosition)
    }
}

private val ONE_DAY=1.days
private val ONE_HOUR=1.hours
private val ONE_MINUTE=1.minutes
private val ONE_SECOND=1.seconds

fun Duration.format(width: FormatWidth= FormatWidth.WIDE, toAppendTo: StringBuffer= StringBuffer()): CharSequence {
    val measureFormat=MeasureFormat.getInstance(Locale.getDefault(), width)

    with(this) {
        return when {
            // Adding half a unit before dividing rounds half up, e.g. 90 minutes gives (90 + 30) /
            // 60 = 2 hours. Negative durations fail every comparison and fall through to seconds.
            this >= ONE_DAY -> measureFormat.format(
                Measure(((this + ONE_DAY / 2) / ONE_DAY).toInt(), DAY), toAppendTo, FieldPosition(0))

            this >= ONE_HOUR -> measureFormat.format(
                Measure(((this + ONE_HOUR / 2) / ONE_HOUR).toInt(), HOUR), toAppendTo, FieldPosition(0))

            this >= ONE_MINUTE -> measureFormat.format(
                Measure(((this + ONE_MINUTE / 2) / ONE_MINUTE).toInt(), MINUTE), toAppendTo, FieldPosition(0))

            else -> measureFormat.format(
                Measure(((this + ONE_SECOND / 2) / ONE_SECOND).toInt(), SECOND), toAppendTo, FieldPosition(0))
        }
    }
}

fun java.time.Duration.formatMetadataTextResource()
        = (seconds.seconds + nano.nanoseconds).formatMetadataTextResource()
/**
 * Uses NARROW units once the duration reaches a whole hour, and SHORT below that.
 */
fun Duration.formatMetadataTextResource(): TextResource = formatComponents(
    if(inWholeHours>0) NARROW else SHORT).joinTo(separator=string(" "))

fun Duration.formatComponents(width: FormatWidth= FormatWidth.WIDE,
                              measureUnits:Set<MeasureUnit> = setOf(HOUR, MINUTE)):List<CharSequence>{
    val measureFormat=MeasureFormat.getInstance(Locale.getDefault(), width)
    val fieldPosition=FieldPosition(0)

    val h: Long = inWholeHours
    val m = toComponents { _, minutes, _, _ -> minutes }
    val s = toComponents { _, _, seconds, _ -> seconds }

    var (hours,minutes,seconds)=intArrayOf(h.toInt(), m, s)

    // The division s/60 is always 0 because s is only the seconds part. So 30 or more seconds add
    // one minute, e.g. 1 h 59 m 40 s gives m1 = 60, which carries to 2 h 0 m.
    if(SECOND !in measureUnits && MINUTE in measureUnits){
        // Round seconds to the nearest minute, showing at least one minute
        val m1=s/60+minutes+s%60/30
        val h1=hours+m1/60
        seconds=0
        // Checks the original minute part, so any duration under one minute, including zero, shows
        // as 1 minute.
        minutes=if(h1==0&&m==0) 1 else m1%60
        hours=h1
    }
    else if(SECOND in measureUnits && MINUTE in measureUnits && HOUR in measureUnits){
        seconds=s
        minutes=m
        hours=h.toInt()
    }
    else throw NotImplementedError("We currently do not this combination of timeunits")

    val timeStringList=mutableListOf<CharSequence>()
    with(timeStringList){
        // Units whose value is zero are left out, so with all three units a zero duration returns
        // an empty list.
        if(hours>0&&HOUR in measureUnits) add(measureFormat.format(Measure(hours,HOUR),StringBuffer(),fieldPosition))
        if(minutes>0&&MINUTE in measureUnits) add(measureFormat.format(Measure(minutes,MINUTE),StringBuffer(),fieldPosition))
        if(seconds>0&&SECOND in measureUnits) add(measureFormat.format(Measure(seconds,SECOND),StringBuffer(),fieldPosition))
    }
    return timeStringList.toList()
}
