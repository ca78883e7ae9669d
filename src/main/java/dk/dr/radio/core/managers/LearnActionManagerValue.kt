package dk.dr.radio.core.managers

/**
 * Reading value creates the manager on first use, then returns it.
 */
private fun Lazy<LearnActionManager>.value() = value
