/*
 * Holds one series search hit as a Hit subtype, with getters for title, channel id, episode count,
 * learn id and series id, and value equality, hashing and text form over all ten fields. The
 * lateinit fields title, subtitle, images and seriesId are never set in this code. Reading one
 * while it is unset throws UninitializedPropertyAccessException, which getTitle, getSeriesId,
 * equals, hashCode and toString would all do.
 */
package dk.dr.radio.repository.search

import java.util.Date

import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO

class Series : Hit() {
    private lateinit var title: String
    private lateinit var subtitle: String
    private lateinit var images: List<ImageWithRatioDTO>
    private var imageUrl: String? = null
    private lateinit var seriesId: String
    private var learnId: String? = null
    private var channelId: String? = null
    /**
     * Defaults to 0, which getEpisodeCount returns until something sets it.
     */
    private var episodeCount = 0
    private var sortLetter: String? = null
    private var latestAddedEpisodeTime: Date? = null

    fun getTitle(): String {
        return title
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun getEpisodeCount(): Int {
        return episodeCount
    }

    fun getLearnId(): String? {
        return learnId
    }

    fun getSeriesId(): String {
        return seriesId
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Series) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (images != other.images) return false
        if (imageUrl != other.imageUrl) return false
        if (seriesId != other.seriesId) return false
        if (learnId != other.learnId) return false
        if (channelId != other.channelId) return false
        if (episodeCount != other.episodeCount) return false
        if (sortLetter != other.sortLetter) return false
        // java.util.Date compares by its millisecond time, so two series holding the same instant
        // are equal here.
        if (latestAddedEpisodeTime != other.latestAddedEpisodeTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + seriesId.hashCode()
        result = 31 * result + (learnId?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        // The Int count is added as is, so a series of 5 episodes adds 5 at this step, and
        // sortLetter and the date each add 0 when null.
        result = 31 * result + episodeCount
        result = 31 * result + (sortLetter?.hashCode() ?: 0)
        result = 31 * result + (latestAddedEpisodeTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Series(title=$title, subtitle=$subtitle, images=$images, imageUrl=$imageUrl, seriesId=$seriesId, learnId=$learnId, channelId=$channelId, episodeCount=$episodeCount, sortLetter=$sortLetter, latestAddedEpisodeTime=$latestAddedEpisodeTime)"
    }


}
