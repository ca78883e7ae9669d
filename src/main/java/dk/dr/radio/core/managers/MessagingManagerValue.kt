/*
 * Private extension that reads a lazy MessagingManager, creating it on first access.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.business2.MessagingManager

private fun Lazy<MessagingManager>.value() = value
