/*
 * Holds one channel's schedule for a single date as a list of live items.
 */
package dk.dr.radio.api.model

data class Schedule(val id: String,
                    val title: String,
                    val type: String,
                    val scheduleDate: String,
                    val channel: Channel,
                    val items: List<LiveItem>)
