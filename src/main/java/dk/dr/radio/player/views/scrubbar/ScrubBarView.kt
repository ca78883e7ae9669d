package dk.dr.radio.player.views.scrubbar

import dk.dr.radio.player.IndexPoint

import org.joda.time.DateTime

/**
 * Reads the Long as epoch milliseconds, shown in the default time zone.
 */
private inline fun Long.toHMS(): String {
    return DateTime(this).toString("HH:mm:ss")
}

internal inline fun IndexPoint.isClickable(): Boolean {
    return true
}
