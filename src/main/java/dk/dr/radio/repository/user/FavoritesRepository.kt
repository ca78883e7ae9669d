/*
 * Fetches, adds and removes a user's favourite series through the API manager, turning API items
 * or series into FavoriteModel values. Each method reports failures differently. getUserFavorites
 * throws FavouritesUnavailable on an API error. favoriteSeries returns null. unFavoriteSeries
 * discards the result entirely.
 */
package dk.dr.radio.repository.user

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.fetchNullable
import dk.dr.radio.api.model.Item
import dk.dr.radio.api.model.Series

class FavoritesRepository(
    private val apiManager: ApiManager
) {

    @Throws(FavouritesUnavailable::class)
    suspend fun getUserFavorites(userId: String?): List<FavoriteModel> {
        // With no user id no request is sent and the list is empty.
        if (userId == null) return emptyList()
        return when (val response = apiManager.api.getUserFavorites(userId = userId).fetch()) {
            is Result.Success -> {
                // Sorting is ascending on the start time as a nullable string, so the order is
                // lexical and items without a time come first.
                response.value.items
                    .sortedBy { it.latestEpisodeStartTime }
                    .map { parseToFavorite(it) }
            }
            is Result.Error -> {
                // An error with no throwable or message yields an exception with an empty message.
                throw FavouritesUnavailable(response.throwable?.message.orEmpty())
            }
        }
    }

    suspend fun favoriteSeries(userId: String?, seriesId: String?): FavoriteModel? {
        // Only a missing series id skips the request; a null user id is still passed on to the
        // API.
        if (seriesId == null) return null
        return when (val response = apiManager.api.favoriteSeries(userId, seriesId).fetch()) {
            is Result.Success -> {
                parseToFavorite(series = response.value)
            }
            is Result.Error -> {
                null
            }
        }
    }

    suspend fun unFavoriteSeries(userId: String?, seriesId: String?) {
        if (seriesId == null) return
        // The result is discarded, so the caller cannot tell whether removal succeeded.
        apiManager.api.unFavoriteSeries(userId, seriesId).fetchNullable()
    }

    /**
     * Item wins when both are given; with neither, the non-null assertion throws. A missing
     * channel or start time becomes an empty string, and a missing episode count becomes 0.
     */
    private fun parseToFavorite(item: Item? = null, series: Series? = null): FavoriteModel {
        return when {
            item != null -> {
                FavoriteModel(
                    seriesId = item.id,
                    title = item.title,
                    channelId = item.channel?.slug ?: "",
                    imageAssets = item.imageAssets,
                    episodeCount = item.numberOfEpisodes ?: 0,
                    lastEpisodePlayedAt = item.latestEpisodeStartTime ?: "",
                )
            }
            series != null -> {
                FavoriteModel(
                    seriesId = series.id,
                    title = series.title,
                    channelId = series.channel?.slug ?: "",
                    imageAssets = series.imageAssets,
                    episodeCount = series.numberOfEpisodes ?: 0,
                    lastEpisodePlayedAt = series.latestEpisodeStartTime ?: "",
                )
            }
            else -> null
        }!!
    }
}
