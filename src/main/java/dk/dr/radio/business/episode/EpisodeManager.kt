/*
 * Loads one episode by id from the repository and converts it into an EpisodeModel inside
 * toWrapperWithParser. The conversion adds the playback progress stored in history for that id and
 * the current streaming quality preference. Both values are read at parse time, not when the
 * request starts.
 */
package dk.dr.radio.business.episode

import dk.dr.radio.api.ResultWrapper
import dk.dr.radio.api.toWrapperWithParser
import dk.dr.radio.business.stream.ProgressInfoModel
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.repository.episode.EpisodeRepository
import kotlinx.coroutines.flow.first

class EpisodeManager(
    private val historyManager: HistoryManager,
    private val legacyEpisodeRepository: EpisodeRepository,
    private val preferences: DRPrefs,
) {

    suspend fun getEpisode(episodeId: String): ResultWrapper<EpisodeModel> {
        val result = legacyEpisodeRepository.getEpisodePage(episodeId)
        return result.toWrapperWithParser { backendEpisode ->
            val progressInfoFlow = historyManager.getStoredProgressInfoFromList(listOf(episodeId))
            // first() suspends until the history flow emits once, and takes only that value.
            val progressInfoList = progressInfoFlow.first()
            // null when history holds no progress for this episode.
            val storedProgressInfo: ProgressInfoModel? = progressInfoList.firstOrNull()
            with(EpisodeParser) {
                backendEpisode.toEpisodeModel(
                    storedProgressInfo,
                    preferences.streamingQuality
                )
            }
        }
    }
}
