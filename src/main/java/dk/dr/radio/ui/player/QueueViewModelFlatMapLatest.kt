package dk.dr.radio.ui.player

import androidx.media3.common.MediaMetadata
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.media.extension.nextPlayingId
import dk.dr.radio.repository2.EpisodesRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

// Follows the episode that plays next from the Episode repository, unless it is already in the queue
@OptIn(ExperimentalCoroutinesApi::class)
internal fun Flow<Pair<MediaMetadata, List<String>>>.nextPlaying(
  episodesRepository: EpisodesRepository
): Flow<String?> = flatMapLatest { (playbackMetadata: MediaMetadata, queue) ->
  val nextEpisodeId = playbackMetadata.nextPlayingId
  // Emit a single null when there is no next id or the next episode is already in the queue.
  if (nextEpisodeId == null || queue.filter { it == nextEpisodeId }
      .isNotEmpty()) {
    flowOf(null)
  } else {
    // flatMapLatest cancels this lookup when new metadata or a new queue arrives, so an id for a
    // stale pairing is never emitted.
    episodesRepository.get(nextEpisodeId)
      .mapLatest { episode ->
        // Only return IDs for episodes listened to
        if (episode?.lastPlayed != null) {
          nextEpisodeId
        } else {
          null
        }
      }
  }
}
