/*
 * Fetches the podcast front page by running the shared FeedRepository cache-and-fetch logic with
 * the fixed page id "forside", and passes its dependencies straight to the base class.
 */
package dk.dr.radio.repository.podcast

import dk.dr.radio.api.ApiManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.repository.channels.ChannelRepository

class PodcastRepository (
    apiManager: ApiManager,
    profileIdManager: ProfileIdManager,
    historyManager: HistoryManager,
    channelRepository: ChannelRepository,
    preferences: DRPrefs
) : FeedRepository(apiManager, profileIdManager, historyManager, channelRepository, preferences) {

    suspend fun getPodcastFeed(): List<BrowseSectionItem> = getFeed(pageId = "forside")
}
