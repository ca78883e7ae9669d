/*
 * Turns a TalsanoLocalDate into display and storage strings; month and day are zero-padded to two
 * digits, so month 3 becomes "03".
 */
package com.talsano.surveys.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object TalsanoLocalDateFormatter {

    fun formatYear(date: TalsanoLocalDate): String {
        return date.year.toString()
    }

    fun formatMonth(date: TalsanoLocalDate): String {
        val monthNumber = date.month.toString()
        return monthNumber.padStart(2, '0')
    }

    fun formatDay(date: TalsanoLocalDate): String {
        val dayNumber = date.day.toString()
        return dayNumber.padStart(2, '0')
    }

    fun formatAsContentDescription(date: TalsanoLocalDate): String {
        val stamp = date.toCalendar().timeInMillis
        // Uses the device locale's long date style, so the wording changes with the system
        // language.
        return DateFormat.getDateInstance(DateFormat.LONG).format(stamp)
    }

    fun formatAsRespondentDate(date: TalsanoLocalDate): String {
        val stamp = date.toCalendar().timeInMillis
        // Locale.US keeps the digits ASCII whatever the device locale is, giving a stable
        // yyyy-MM-dd string.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(stamp)
    }
}
