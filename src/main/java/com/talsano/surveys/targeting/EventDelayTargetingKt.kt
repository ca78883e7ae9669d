/*
 * Checks whether a delayed event's wait is over and builds delay triggers from a display filter.
 */
@file:JvmName("EventDelayTargetingKt")

package com.talsano.surveys.targeting

import com.talsano.surveys.targeting.displayfilter.EventDisplayFilter

internal fun DelayedEvent.isElapsed(currentTimeMs: Long): Boolean {
    val timePassedSinceEvent = currentTimeMs - activeEvent.invokeTimeMs
    val timeToWait = expectedDelayMs - timePassedSinceEvent
    // For an event invoked at 1000 with a delay of 500, it is not elapsed at 1499 and is elapsed
    // at 1500.
    return timeToWait <= 0
}

internal fun EventDisplayFilter.createEventDelayTriggers(): List<EventDelayTrigger> {
    return eventTriggers
        .filter { it.settings.delay != null }
        .map { EventDelayTrigger(it.name, surveyId, it.settings.delay!!) }
}
