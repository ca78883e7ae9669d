package dk.dr.radio.core.managers

/**
 * Reading value builds the repository on the first call, then reuses it.
 */
private fun Lazy<EpisodesRepository>.value(): EpisodesRepository = value
