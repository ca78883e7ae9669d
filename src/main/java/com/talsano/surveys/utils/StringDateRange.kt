/*
 * Holds an inclusive pair of date strings and tests membership by plain string comparison, which
 * orders dates correctly only when every string shares one fixed-width format.
 */
package com.talsano.surveys.utils

class StringDateRange private constructor(
    private val start: String,
    private val end: String
){
    /**
     * Both bounds are inclusive.
     */
    fun contains(date: String): Boolean {
        // We compare only the date portion of the ISO dates.
        return (date <= end) && (date >= start)
    }

    companion object {
        // ["1996-06-01T00:00:00","1996-06-29T00:00:00"]
        fun fromIsoDates(dates: List<String>): StringDateRange? {

            // Exactly two entries are required.
            if (dates.size != 2){
                return null
            }
            // If getDateOnlyPart yields null for either entry, no range is built.
            val start = dates[0].getDateOnlyPart() ?: return null
            val end = dates[1].getDateOnlyPart() ?: return null

            return StringDateRange(start, end)
        }

    }
}
