/*
 * Loads series pages and episode groups from the API and parses them into models. It marks each
 * series as a favourite or not and each episode with its stored history. Favourite state comes
 * from the favourites manager's flow: getSeries reads its current value once, while flowOfFavModel
 * maps it live. Group loading reports failures as GroupNotAvailable but lets coroutine
 * cancellation pass through.
 */
package dk.dr.radio.repository.series

import android.content.Context

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.repository.episode.EpisodeModel
import dk.dr.radio.repository.episode.EpisodeParser
import dk.dr.radio.repository.texttospeech.TextToSpeechRepo
import dk.dr.radio.repository.user.FavoriteModel
import dk.dr.radio.repository.user.FavouritesUnavailable

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

class SeriesRepository(
    context: Context,
    private val apiManager: ApiManager,
    private val favouritesManager: FavouritesManager,
    private val historyManager: HistoryManager,
) : TextToSpeechRepo(context) {

    fun flowOfFavModel(seriesId: String): Flow<FavoriteModel?> = favouritesManager.userFavouritesFlow.map { it?.firstOrNull { it.seriesId == seriesId } }

    fun getIdFromUrl(url: String?): String {
        if (url.isNullOrBlank()) return ""
        var id: String
        val simpleUrlEndIndex: Int = url.indexOf("?")
        if (simpleUrlEndIndex > -1) {
            val startIndex: Int = url.lastIndexOf("/") + 1
            id = url.substring(startIndex, simpleUrlEndIndex)
        } else {
            val startIndex: Int = url.lastIndexOf("/") + 1
            id = url.substring(startIndex)
        }
        return id.substringBeforeLast(".")
    }

    /**
     * Returns null when the API answers with an error or the favourites are unavailable.
     */
    suspend fun getSeries(seriesId: String): SeriesItem? = try {
        apiManager.api.getSeriesPage(seriesId = seriesId).fetch().let { result ->
            when (result) {
                is Result.Error -> null
                is Result.Success -> SeriesParser().parse(
                    seriesPage = result.value,
                    isFavourite = favouritesManager.userFavouritesFlow.value?.firstOrNull { it.seriesId == seriesId } != null
                )
            }
        }
    } catch (e: FavouritesUnavailable) {
        Timber.e(e)
        null
    }

    @Throws(GroupNotAvailable::class)
    suspend fun getGroupFeed(
        seriesId: String,
        group: GroupModel,
        displayNr: Int,
    ): List<EpisodeModel> {
        try {
            Timber.d("\uD83E\uDDA0 getGroupFeed group of set = ${group.offset}")
            val result = apiManager.api.getGroup(seriesId = seriesId, groupId = group.groupId, displayNr = displayNr).fetch()
            // Items with a null id are looked up in history under "".
            return when (result) {
                is Result.Success -> EpisodeParser().parse(
                    episodes = result.value.items,
                    episodesStored = historyManager.getStoredProgramsFromList(
                        result.value.items.map { it.id ?: "" }
                    )
                )

                is Result.Error -> throw GroupNotAvailable("Error: ${result.message}")
            }

        } catch (e: CancellationException) {
            // Rethrown unchanged so the generic catch below does not turn cancellation into
            // GroupNotAvailable.
            throw e
        } catch (e: Exception) {
            throw convertExceptionToGroupNotAvailableIfNeeded(e)
        }
    }


    /**
     * Passes an existing GroupNotAvailable through as it is, so its message is not wrapped twice.
     */
    private fun convertExceptionToGroupNotAvailableIfNeeded(e: Exception): GroupNotAvailable {
        return if (e is GroupNotAvailable) e else GroupNotAvailable("Error: ${e.message}")
    }
}
