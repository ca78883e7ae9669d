/*
 * Serializable history of one named event, stored under snake_case JSON keys, whose first record
 * is built from a single ActiveEvent.
 */
package com.talsano.surveys.entities.models

import com.talsano.surveys.targeting.ActiveEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveEventHistory(
    @SerialName("event_name")
    val eventName: String,
    @SerialName("occurrence_count")
    val occurrenceCount: Long,
    @SerialName("first_occurrence_ms")
    val firstOccurrenceMs: Long,
    @SerialName("last_occurrence_ms")
    val lastOccurrenceMs: Long,
) {
    companion object {
        /**
         * One event starts the count at 1, with first and last times both set to its invoke time;
         * for example, invokeTimeMs 500 gives count 1, first 500 and last 500.
         */
        fun fromActiveEvent(activeEvent: ActiveEvent): ActiveEventHistory {
            return ActiveEventHistory(
                eventName = activeEvent.name,
                occurrenceCount = 1L,
                firstOccurrenceMs = activeEvent.invokeTimeMs,
                lastOccurrenceMs = activeEvent.invokeTimeMs,
            )
        }
    }
}
