/*
 * Suspend reference to the Triple constructor that bundles a Boolean, a BooleanWithInfo and a
 * Boolean.
 */
package dk.dr.radio.media

import dk.dr.radio.media.manager.BooleanWithInfo

private val onCreateTripleFunction: suspend (Boolean, BooleanWithInfo, Boolean) -> Triple<Boolean, BooleanWithInfo, Boolean> = ::Triple
