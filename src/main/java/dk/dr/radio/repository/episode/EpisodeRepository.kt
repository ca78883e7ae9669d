/*
 * Fetches an episode page through the API manager, but returns an error Result without fetching
 * when the id is empty or blank.
 */
package dk.dr.radio.repository.episode

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.dto.EpisodePage
import dk.dr.radio.api.fetch
import timber.log.Timber

class EpisodeRepository(
    private val apiManager: ApiManager
) {

    suspend fun getEpisodePage(episodeId: String): Result<EpisodePage> {
        val networkCall = apiManager.api.getEpisodePage(episodeId)
        // A blank id such as "  " takes the else branch, which logs the exception as a warning and
        // returns it as Result.Error.
        return if (episodeId.isNotEmpty() && episodeId.isNotBlank()) {
            networkCall.fetch()
        } else {
            val exception = IllegalArgumentException("getEpisodePage called with empty or blank id")
            Timber.w(exception, "episodeId ->$episodeId<-")
            Result.Error(exception)
        }
    }

}
