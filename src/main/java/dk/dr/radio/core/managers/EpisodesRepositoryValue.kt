/*
 * Private extension that reads a lazy EpisodesRepository, creating it on first access.
 */
package dk.dr.radio.core.managers

import dk.dr.radio.repository2.EpisodesRepository

private fun Lazy<EpisodesRepository>.value(): EpisodesRepository = value
