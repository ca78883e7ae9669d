/*
 * Identity function that returns the given Boolean unchanged and has no other effect.
 */
package dk.dr.radio.core.managers

internal fun passThroughBoolean(boolean: Boolean) = boolean
