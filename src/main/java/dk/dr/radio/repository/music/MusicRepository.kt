/*
 * Supplies the music feed by calling the inherited FeedRepository.getFeed with a fixed key. Every
 * constructor dependency passes straight to the superclass.
 */
package dk.dr.radio.repository.music

import dk.dr.radio.api.ApiManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.HistoryManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.repository.podcast.BrowseSectionItem
import dk.dr.radio.repository.podcast.FeedRepository

class MusicRepository(
    apiManager: ApiManager,
    profileIdManager: ProfileIdManager,
    historyManager: HistoryManager,
    channelRepo: ChannelRepository,
    preferences: DRPrefs
) : FeedRepository(apiManager, profileIdManager, historyManager, channelRepo, preferences) {

    /**
     * Returns the "musikopdagelse" feed sections.
     */
    suspend fun getMusicFeed(): List<BrowseSectionItem> {
        // The fixed key picks which feed sections come back. Failure and empty results are handled
        // entirely by getFeed.
        return getFeed("musikopdagelse")
    }
}
