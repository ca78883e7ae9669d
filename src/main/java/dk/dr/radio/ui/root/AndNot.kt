/*
 * Gives true only for andNot(true, false); every other pair gives false.
 */
package dk.dr.radio.ui.root

internal fun andNot(a: Boolean, b: Boolean): Boolean = a && !b
