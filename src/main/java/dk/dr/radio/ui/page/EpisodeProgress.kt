/*
 * Computes how far playback is through an episode as a fraction: stream window position in whole
 * seconds over the episode duration.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.media.StreamWindowExtra
import dk.dr.radio.repository2.model.EpisodeModel

private suspend fun episodeProgress(
  playingEpisode: EpisodeModel,
  extra: StreamWindowExtra,
): PageViewModel.ProgressInfo {
  val currentSecs = extra.windowPosition.toSeconds().toInt()
  val totalSecs = playingEpisode.duration.seconds
  // For example, 30 of 120 seconds gives 0.25.
  val progress = currentSecs.toFloat() / totalSecs
  return PageViewModel.ProgressInfo(playingEpisode.id, progress)
}
