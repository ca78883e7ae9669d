/*
 * Private extension that reads a lazy PagesRepository, creating it on first access.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.repository2.PagesRepository

private fun Lazy<PagesRepository>.value(): PagesRepository = value
