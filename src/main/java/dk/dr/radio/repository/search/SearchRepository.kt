/*
 * Wraps the API calls used by search screens, which fetch categories, channels and a channel's
 * series pages. Each call is unwrapped from Result, and on error it is logged and replaced by an
 * empty or null value. Text queries and paging are passed on to the injected SearchQueryManager.
 * The last query sent is kept in currentSearchQuery.
 */
package dk.dr.radio.repository.search

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.SearchSeriesItem
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.repository.DRRepository
import dk.dr.radio.repository.channels.ChannelItem
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.CategoriesParser
import timber.log.Timber

class SearchRepository(
    private val searchManager: SearchQueryManager,
    private val apiManager: ApiManager,
    dialogManager: DialogManager,
) : DRRepository(dialogManager) {

    /**
     * Holds the last query passed to queryResultFor and stays empty until the first such call
     * returns.
     */
    var currentSearchQuery: String = ""


    suspend fun getCategories(): BrowseSectionItem {
        val result = apiManager.api.getCategories().fetch()
        if (result is Result.Success) {
            return CategoriesParser().parse(result.value)
        } else {
            val error = result as Result.Error
            Timber.e(error.throwable?.message)
            // On error the parser still runs on an empty list, so callers always get a
            // BrowseSectionItem.
            return CategoriesParser().parse(emptyList())
        }
    }

    suspend fun getChannels(): List<ChannelItem> {
        val result =
            apiManager.api.getChannels().fetch() as Result<List<Channel>>
        return when (result) {
            is Result.Success -> result.value.filter {
                // These two slugs never appear in the returned channel list.
                it.slug != "p7mix" && it.slug != "special-radio"
            }.mapNotNull {
                // Slugs that ChannelUtils cannot resolve give null and are dropped. A missing
                // secondary colour becomes an empty string, which leaves bgColor unchanged.
                getChannelItemFromId(it.slug, it.colors?.secondary ?: "")
            }

            is Result.Error -> {
                Timber.e(result.throwable?.message)
                emptyList()
            }
        }
    }

    private fun getChannelItemFromId(id: String, colorCode: String): ChannelItem? {
        val channelItem = ChannelUtils.getChannelItemFromId(id)
        if (colorCode.isNotEmpty() && channelItem != null) {
            channelItem.bgColor = colorCode
        }

        return channelItem
    }

    /**
     * Returns the total count paired with the items from the page starting at startIndex, or null
     * when the call fails.
     */
    suspend fun getChannelItems(channelId: String, startIndex: Int): Pair<Int, List<SearchSeriesItem>>? {
        // Only the channel and offset arguments are given; the others keep their defaults
        return when (val result = apiManager.api
            .getSearchSeries(channel = channelId, offset = startIndex).fetch()) {
            is Result.Success -> Pair(result.value.totalSize, result.value.items)
            is Result.Error -> {
                Timber.e(result.throwable?.message)
                null
            }
        }
    }

    suspend fun queryResultFor(query: String) {
        searchManager.queryResultFor(query)
        // This is set only after the manager call returns, so an exception leaves the previous
        // query in place.
        currentSearchQuery = query
    }

    suspend fun fetchMoreItems(offset: Int, limit: Int) {
        searchManager.fetchMoreItems(offset, limit)
    }
}
