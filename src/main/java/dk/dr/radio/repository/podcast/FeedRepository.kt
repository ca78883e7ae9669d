/*
 * Loads a front page from the API, turns its spots into browse sections and keeps the result in
 * memory. getFeed returns the cached sections while they are non-empty and under five minutes old.
 * Otherwise it calls the personalized or the anonymous endpoint depending on whether a valid
 * profile id exists. It then reads stored progress for every item in the response, parses the
 * spots with the user's recent district, and registers live events as channels. On failure it
 * returns whatever was cached before, and a 403 clears the profile id; PodcastRepository supplies
 * the page id.
 */
package dk.dr.radio.repository.podcast

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api.Result
import dk.dr.radio.api.fetch
import dk.dr.radio.api.model.Channel
import dk.dr.radio.api.model.ChannelColors
import dk.dr.radio.api.model.FrontPage
import dk.dr.radio.api.model.ItemType
import dk.dr.radio.api.model.Spot
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.repository.channels.ChannelRepository

import java.net.HttpURLConnection

import kotlinx.coroutines.flow.first
import retrofit2.Call
import retrofit2.HttpException

import timber.log.Timber

abstract class FeedRepository(
    private val apiManager: ApiManager,
    private val profileIdManager: ProfileIdManager,
    private val historyManager: HistoryManager,
    private val channelRepository: ChannelRepository,
    private val preferences: DRPrefs
) {
    /**
     * Epoch milliseconds of the last profile-based fetch. The initial 0 makes the age check fail,
     * so the first call always fetches.
     */
    var lastPodcastFeedFetch: Long = 0L
    /**
     * Holds the last successfully parsed feed and is also what getFeed returns after a failed
     * fetch.
     */
    var cachedPodcastItems: List<BrowseSectionItem> = emptyList()

    internal suspend fun getFeed(pageId: String?): List<BrowseSectionItem> {
        // Cached feed is reused for 5 minutes
        if (System.currentTimeMillis() - lastPodcastFeedFetch <= 300_000L
            && cachedPodcastItems.isNotEmpty()) {

            return cachedPodcastItems
        }

        // The profile id is read again on every cache miss, so a profile cleared after a 403 makes
        // the next call anonymous.
        val profileId = profileIdManager.getValidProfileId()

        val front: Call<FrontPage> = if (profileId == null) {
            apiManager.api.getFrontPage(pageId = pageId)
        } else {
            apiManager.api.getFrontPagePersonalized(profileId = profileId, pageId = pageId)
        }

        when (val result = front.fetch()) {
            is Result.Success -> {
                // Progress is looked up in one batch for every item id across all spots, and only
                // the first value the flow emits is used, keyed by urn so parseSpot can match it
                // by item id. The result replaces the cache even for anonymous fetches, but the
                // timestamp is not refreshed then.
                cachedPodcastItems = BrowseSectionParser(selectedDistrict = preferences.channelPreferences.recentDistrictCode)
                    .parseSpotList(
                        spotList = result.value.items,
                        storedHistoryModelList = historyManager.getStoredProgressInfoFromList(result.value.items.flatMap { spot ->
                            spot.items.map { item -> item.id }
                        }).first().associateBy { it.urn }
                    )
                // This runs on the raw spots, so live events are registered as channels whether or
                // not their section kept them.
                addEventChannelToChannelList(result.value.items)

                if (profileId != null) {
                    // Only feeds fetched for a profile are kept in the timed cache
                    lastPodcastFeedFetch = System.currentTimeMillis()
                }
            }
            is Result.Error -> {
                // Only HTTP 403 clears the profile; other errors, including ones that are not HTTP
                // errors, are only logged.
                if ((result.throwable as? HttpException)?.code() == HttpURLConnection.HTTP_FORBIDDEN){
                    // reset profile.
                    profileIdManager.clearProfileId()
                }
                Timber.e("Could not fetch Podcast page")
            }
        }

        // After an error this returns the previous cache, which is empty if no fetch has ever
        // succeeded.
        return cachedPodcastItems
    }

    /**
     * Registers the live events of the feed that are not flow channels as channels.
     */
    private fun addEventChannelToChannelList(itemList: List<Spot>) {
        // Each live event whose isFlowChannel is exactly false gets a channel with fixed white and
        // red colours, its slug passed in two positions, and empty, false or zero defaults
        // elsewhere. Events where isFlowChannel is null are skipped.
        itemList
            .flatMap { spot -> spot.items }
            .filter { item ->
                item.type == ItemType.LIVE_EVENT &&
                        item.isFlowChannel == false
            }.forEach { event ->
                channelRepository.addEventChannel(
                    Channel(
                        event.eventTitle ?: event.title,
                        event.id,
                        event.slug,
                        event.punchline,
                        event.description,
                        event.audioAssets,
                        ChannelColors(
                            secondary = "#fff",
                            primary = "#FF001E"),
                        "",
                        false,
                        false,
                        emptyList(),
                        event.slug,
                        0,
                        null,
                    )
                )
            }
    }
}
