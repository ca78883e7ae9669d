/*
 * Pairs the live item in the now slot with the next one.
 */
package dk.dr.radio.api.model

data class ScheduleNowNext(val now: LiveItem,
                           val next: LiveItem)
