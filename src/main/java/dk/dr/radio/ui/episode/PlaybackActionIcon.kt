/*
 * Returns the icon drawable carried by the given playback value.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.resource.DrawableResource

private suspend fun playbackActionIcon(
  playback: EpisodeViewModel2.Playback
): DrawableResource = playback.icon
