/*
 * Pairs a boolean with a flag marking it as a manual change.
 */
package dk.dr.radio.media.manager

data class BooleanWithInfo(val value: Boolean, val isManualChange: Boolean = false)
