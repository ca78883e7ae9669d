/*
 * Declares a callback setter plus start and clear operations, without implementation.
 */
package com.talsano.surveys.targeting

internal interface TimeIntervalTargeting {
    fun setOnTimePassed(onTimePassed: () -> Unit)
    fun start()
    fun clear()
}
