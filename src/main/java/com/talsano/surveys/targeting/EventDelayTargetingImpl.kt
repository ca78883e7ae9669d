/*
 * Keeps delay triggers and delayed survey events in memory. A changed trigger set discards the
 * stored events; otherwise they are read back per survey or pruned by time.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.helpers.Logger
import com.talsano.surveys.utils.TimestampProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class EventDelayTargetingImpl(
    private val timestampProvider: TimestampProvider,
    private val logger: Logger,
    mainDispatcher: CoroutineDispatcher
) : EventDelayTargeting {

    private var delayJob: Job? = null
    private val coroutineScope = CoroutineScope(mainDispatcher)

    private var delayTriggers: List<EventDelayTrigger> = emptyList()
    private var delayedEvents: List<DelayedEvent> = emptyList()

    override var onDelayElapsed: () -> Unit = {}

    override fun setupDelayTriggers(triggers: List<EventDelayTrigger>) {
        // The lists are compared as sets, so order and duplicates are ignored, and an unchanged
        // set keeps the delayed events already stored.
        if (delayTriggers.toSet() == triggers.toSet()) return
        delayJob?.cancel()
        delayTriggers = triggers
        delayedEvents = emptyList()
    }

    override fun provideDelayedEventsForSurvey(surveyId: String): List<ActiveEvent> {
        // Returns an empty list when no stored event belongs to this survey.
        return delayedEvents.filter {
            it.surveyId == surveyId
        }.map { it.activeEvent }
    }

    override fun removeOutdatedEvents() {
        val currentTime = timestampProvider.currentTimeMillis()
        // Keeps only events still waiting; an event is dropped once the current time reaches its
        // invoke time plus its delay.
        delayedEvents = delayedEvents.filter {
            !it.isElapsed(currentTime)
        }
    }

    override fun clear() {
        delayJob?.cancel()
        delayTriggers = emptyList()
        delayedEvents = emptyList()
    }
}
