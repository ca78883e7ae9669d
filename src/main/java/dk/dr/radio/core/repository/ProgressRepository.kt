/*
 * Wraps three calls on apiManager.api for listening progress: listing the user's played items,
 * posting progress for an episode, and removing it. Each response goes through fetch or
 * fetchNullable into a Result. Successes are returned, with played items mapped through
 * ProgressParser. Errors become an empty list, null or false, so callers get a plain value instead
 * of a Result.
 */
package dk.dr.radio.core.repository

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.fetchNullable
import dk.dr.radio.api.model.Episode

import no.renrolor.radio.apiService.model.history.HistoryProgramModel

import timber.log.Timber

class ProgressRepository(private val apiManager: ApiManager) {

    /**
     * Progress payload passed to postProgressForEpisode, pairing a progress value with its
     * timestamp string.
     */
    data class ReportedProgress(val progress: Int,
                                val timestamp: String)

    /**
     * lastItem is forwarded unchanged to getUsersPlayed, null included, and each success builds a
     * fresh ProgressParser.
     */
    suspend fun getAllProgresses(lastItem: String?): List<HistoryProgramModel> {
        Timber.d( "🦠 getAllProgresses $lastItem")
        return when (val result = apiManager.api.getUsersPlayed(lastItem = lastItem).fetch()) {
            is Result.Success -> ProgressParser().parseProgress(result.value)
            is Result.Error -> {
                Timber.e(result.message)
                emptyList()
            }
        }
    }

    suspend fun reportProgress(deviceId: String?, progress: ReportedProgress?, episodeUrn: String?): Episode? {
        return when (val result = apiManager.api.postProgressForEpisode(deviceId, progress, episodeUrn).fetch()) {
            is Result.Success -> result.value
            is Result.Error -> {
                Timber.e(result.message)
                null
            }
        }
    }

    suspend fun removeProgressForEpisode(deviceId: String?, episodeUrn: String?): Boolean {
        // Uses fetchNullable, so a success counts whatever the response value is; unlike the other
        // two calls, the error message is not logged.
        return when (apiManager.api.removeProgressForEpisode(deviceId, episodeUrn).fetchNullable()) {
            is Result.Success -> true
            is Result.Error -> false
        }
    }
}
