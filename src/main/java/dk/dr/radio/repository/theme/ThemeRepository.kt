/*
 * Joins browse items with user data by filtering the favourites stream down to the favourited
 * series among given items. It also reads stored playback progress for a list of ids from the
 * history store.
 */
package dk.dr.radio.repository.theme

import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.repository.podcast.BrowseItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ThemeRepository(private val favouritesManager: FavouritesManager,
                      private val historyManager: HistoryManager) {

    fun flowOfFavId(items: Array<BrowseItem>): Flow<List<String>?> {
        // The ids are collected once, so every later emission is checked against this fixed
        // snapshot of the array.
        val idList = items.mapTo(ArrayList(items.size)) { browseItem ->
            browseItem.id
        }
        // Emits the series ids of the user's favourites that are among the given items
        return favouritesManager.userFavouritesFlow.map {
            Timber.e("FLow size ${it?.size}")
            // A null favourites list passes through as null; otherwise the result follows the
            // favourites' order, not the order of the items array.
            it?.mapNotNull {
                if (idList.contains(it.seriesId))
                    it.seriesId
                else null
            }
        }
    }

    suspend fun getProgressForItems(idList: List<String>): Map<String, Int> {
        // Only the first emission of stored progress is read; if two entries share a urn,
        // associateBy keeps the last one.
        val stringHistoryProgramModelMap = historyManager.getStoredProgressInfoFromList(idList).first().associateBy { it.urn }
        return stringHistoryProgramModelMap.mapValuesTo(mutableMapOf()) {
            it.value.progress
        }
    }

}
