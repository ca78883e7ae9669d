/*
 * Sets triggers, drops elapsed events, clears state, and supplies delayed events for each survey.
 */
package com.talsano.surveys.targeting

import com.talsano.surveys.targeting.provider.DelayedEventProvider

interface EventDelayTargeting : DelayedEventProvider {

    var onDelayElapsed: () -> Unit

    fun setupDelayTriggers(triggers: List<EventDelayTrigger>)

    fun removeOutdatedEvents()

    fun clear()
}
