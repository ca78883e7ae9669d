/*
 * Returns the text resource carried by the given playback value.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.resource.TextResource

private suspend fun playbackActionText(
  playback: EpisodeViewModel2.Playback
): TextResource = playback.text
