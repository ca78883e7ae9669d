/*
 * Formats a Date as 24-hour "HH:mm" in Europe/Copenhagen time, whatever the device's zone, with
 * root-locale digits, such as "09:05".
 */
package dk.dr.radio.core.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.getAsHoursMinutesAcc(): String? {
    try {
        val format: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.ROOT)
        format.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")

        return format.format(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return null
}
