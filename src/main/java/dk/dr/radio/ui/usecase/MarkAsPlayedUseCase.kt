/*
 * Marks an episode played by storing progress equal to its duration, or unplayed by deleting its
 * progress; if the player holds that episode it seeks to the end or to zero, then a matching
 * snackbar event is sent.
 */
package dk.dr.radio.ui.usecase

import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

class MarkAsPlayedUseCase(
  private val audioConnection: AudioServiceConnection,
  private val episodesRepository: EpisodesRepository,
  private val mediaManager: MediaManager,
  private val snackbarManager: SnackbarManager
) {

  suspend operator fun invoke(episodeId: String, markAsPlayed: Boolean) {
    // Null unless the current playback is this episode, so the seeks below leave other playback
    // alone.
    val mediaState = audioConnection.playbackState.first()
      .takeIf { mediaState -> mediaState.mediaId == episodeId }
    // Only the first emitted duration is used.
    val duration = episodesRepository.get(episodeId)
      .mapLatest { episode -> episode.duration }
      .first()

    if (markAsPlayed) {
      mediaManager.storeProgress(episodeId, duration.toMillis(), MediaManager.StoringStrategy.LOCAL_AND_REMOTE)
      mediaState?.let { audioConnection.transportControls.seekTo(duration.toMillis()) }
      snackbarManager.sendSnackbarEvent(SnackbarEvent.MarkAsPlayed)
      return
    }

    mediaManager.deleteProgress(episodeId)
    mediaState?.let { audioConnection.transportControls.seekTo(0) }
    snackbarManager.sendSnackbarEvent(SnackbarEvent.MarkAsNotPlayed)
  }
}
