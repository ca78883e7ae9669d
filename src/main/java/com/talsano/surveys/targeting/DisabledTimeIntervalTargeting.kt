/*
 * Does nothing for interval targeting: start and clear are empty, and the callback defaults to
 * doing nothing.
 */
package com.talsano.surveys.targeting

internal class DisabledTimeIntervalTargeting : TimeIntervalTargeting {

    override var onTimePassed: () -> Unit = {}

    override fun start() {
        // Do nothing
    }

    override fun clear() {
        // Do nothing
    }
}
