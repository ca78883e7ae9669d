/*
 * Gathers landing-page data: it fetches a spot section and parses it using the district code from
 * preferences, follows which of the given items are favourite series, and reads stored progress
 * for a list of ids. The spot request is personalized only when the profile id manager returns an
 * id. No state is kept between calls; each method reads its collaborators afresh.
 */
package dk.dr.radio.repository.landingpage

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.model.Spot
import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.repository.podcast.BrowseItem
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.BrowseSectionParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

class LandingPageRepository(
    private val apiManager: ApiManager,
    private val profileIdManager: ProfileIdManager,
    private val favouritesManager: FavouritesManager,
    private val historyManager: HistoryManager,
    private val prefs: DRPrefs
) {
    // Uses the personalized spot endpoint when a valid profile id exists
    suspend fun getSpotList(type: String?, limit: Int): BrowseSectionItem? {
        val deviceId = profileIdManager.getValidProfileId()

        // A null profile id falls back to the generic spot call with the same type and limit.
        val call = deviceId?.let { apiManager.api.getSpotPersonalized(deviceId, type, limit) }
            ?: apiManager.api.getSpot(type, limit)

        // On success the body is cast to Spot and parsed; a fetch error is logged and turns into
        // null rather than an exception.
        return when (val result = call.fetch()) {
            is Result.Success -> BrowseSectionParser(prefs.channelPreferences.recentDistrictCode).parseSpot(
                -1,
                result.value as Spot,
                emptyMap()
            )
            is Result.Error -> {
                Timber.d("\uD83D\uDD34 Failed to fetch landing page extended list with error ${result.throwable?.message}")
                return null
            }
        }
    }

    fun flowOfFavId(items: Array<BrowseItem>): Flow<List<String>?> {
        // The ids are taken once, then each favourites emission is filtered to series ids found
        // among the items, in favourites order; a null favourites list stays null.
        val idsOfInterest = items.map { it.id }
        return favouritesManager.userFavouritesFlow
            .map {
                Timber.d("FLow size ${it?.size}")
                it?.mapNotNull { fav -> if (idsOfInterest.contains(fav.seriesId)) fav.seriesId else null }
            }
    }

    suspend fun getProgressForItems(idList: List<String>): Map<String, Int> {
        // Only the first emission of the stored-progress flow is used, and if two entries share a
        // urn the later one wins in the map.
        return historyManager.getStoredProgressInfoFromList(idList).first().associate {
            Pair(
                it.urn,
                it.progress
            )
        }
    }
}
