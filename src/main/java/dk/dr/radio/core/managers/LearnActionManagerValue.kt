/*
 * Private extension that reads a lazy ProfileIdManager, creating it on first access.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.ProfileIdManager

private fun Lazy<ProfileIdManager>.value() = value
