/*
 * Turns episodes into a flow of progress entries, each carrying id, position and duration in
 * milliseconds. The flow is recomputed whenever the now-playing item or the episode query emits.
 * The currently playing episode, if present, is moved to the end of the list.
 */
package dk.dr.radio.core.storage

import dk.dr.radio.business.stream.ProgressInfoModel
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.extension.id
import dk.dr.radio.repository2.EpisodesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class HistoryManager(
    private val episodeRepository: EpisodesRepository,
    private val audioConnection: AudioServiceConnection
) {
    fun getStoredProgressInfoFromList(idList: List<String>?): Flow<List<ProgressInfoModel>> {
        return combine(
            audioConnection.nowPlaying,
            when (idList) {
                // With no id list, up to 100 played episodes are used instead of a chosen set.
                null -> episodeRepository.getPlayed(100) // TODO: hvor mange skal vi hente og skal det pagineres
                else -> episodeRepository.getByIds(*idList.toTypedArray())
            }
        ) { nowPlaying, episodes ->
            val availableEpisodes = episodes
                .map { ProgressInfoModel(it.id, it.position.toMillis(), it.duration.toMillis()) }

            // TODO: what if episode is pending?
            val nowPlayingEpisode = episodes
                .find { it.id == nowPlaying.id }
                ?.let { ProgressInfoModel(it.id, it.position.toMillis(), it.duration.toMillis()) }

            // The playing entry is dropped from its place and appended, so for ids a, b, c with b
            // playing the result is a, c, b. If it is absent, the list is unchanged.
            if (nowPlayingEpisode != null) {
                availableEpisodes
                    .filterNot { it.urn == nowPlayingEpisode.urn }
                    .plus(nowPlayingEpisode)

            } else availableEpisodes
        }
    }
}
