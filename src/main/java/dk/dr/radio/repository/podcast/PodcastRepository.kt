package dk.dr.radio.repository.podcast

import dk.dr.radio.api.ApiManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.repository.channels.ChannelRepository

class PodcastRepository (
    apiManager: ApiManager,
    tracker: DRTracker,
    historyManager: HistoryManager,
    channelRepository: ChannelRepository,
    preferences: DRPrefs
) : FeedRepository(apiManager, tracker, historyManager, channelRepository, preferences) {

    /**
     * Uses pageId "forside" and shares FeedRepository's five-minute cache and its error handling.
     */
    suspend fun getPodcastFeed(): List<BrowseSectionItem> = getFeed(pageId = "forside")
}
