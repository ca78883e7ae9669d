package dk.dr.radio.core.managers

/**
 * The lazy instance is created on the first call and shared afterwards.
 */
private fun Lazy<MessagingManager>.value() = value
