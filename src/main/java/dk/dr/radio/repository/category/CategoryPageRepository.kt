/*
 * Loads one page of category series from the API and maps it through CategoryParser; it also
 * exposes the user's favourite series ids as a flow of sets.
 */
package dk.dr.radio.repository.category

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.core.managers.FavouritesManager
import dk.dr.radio.repository.series.SimpleSeriesItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CategoryPageRepository(
    private val favouritesManager: FavouritesManager,
    private val apiManager: ApiManager,
) {
    suspend fun getCategoryItems(categoryName: String, page: Int): Pair<Int, List<SimpleSeriesItem>>? {
        // Returns the total result count with the parsed page, or null when the fetch yields an
        // Error.
        return when (val response = apiManager.api.getSearchSeries(categoryName = categoryName, page = page).fetch()) {
            is Result.Success -> Pair(response.value.totalSize, CategoryParser().parse(response.value))
            is Result.Error -> null
        }
    }

    fun flowOfFavId(): Flow<Set<String>> {
        // A null favourites list maps to an empty set, and duplicate ids collapse into one.
        return favouritesManager.userFavouritesFlow.map { list ->
            list?.map {
                it.seriesId
            }?.toSet() ?: emptySet()
        }
    }
}
