/*
 * Pairs a playback state with the first episode in the list whose id matches the state's media id,
 * or with null when none matches.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.media.AudioServiceConnection.Companion.PlaybackState
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel

private suspend fun pairPlaybackWithEpisode(playbackState: PlaybackState, list: ListModel):
  Pair<PlaybackState, EpisodeModel?> {
  val playingEpisode = list.items
    .filterIsInstance<EpisodeModel>()
    .find { playbackState.mediaId == it.id }
  return playbackState to playingEpisode
}
