/*
 * Links an event name to a survey and a delay in milliseconds.
 */
package com.talsano.surveys.targeting

data class EventDelayTrigger(
    val eventName: String,
    val surveyId: String,
    val delayMs: Long,
)
