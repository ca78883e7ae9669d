package dk.dr.radio.core.managers

/**
 * Forces the lazy repository, which is built once and then reused.
 */
private fun Lazy<PagesRepository>.value(): PagesRepository = value
