/*
 * Holds one episode search hit as a Hit subtype, with getters for a few fields while equality,
 * hashing and text form cover all eleven fields. No field is assigned in the code shown and there
 * are no setters. Reading a lateinit field before it is set throws
 * UninitializedPropertyAccessException, and getTitle, getEpisodeId, getDuration, equals, hashCode
 * and toString all read such fields. Fields without getters, such as subtitle, images, imageUrl
 * and seasonId, still count toward equality.
 */
package dk.dr.radio.repository.search

import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO

class Episode : Hit() {
    private lateinit var title: String
    private lateinit var subtitle: String
    private lateinit var images: List<ImageWithRatioDTO>
    private lateinit var episodeId: String
    private var imageUrl: String? = null
    private var seriesId: String? = null
    private var seasonId: String? = null
    private var learnId: String? = null
    private var channelId: String? = null
    private lateinit var duration: String
    private var seriesTitle: String? = null

    fun getTitle(): String {
        return title
    }

    fun getEpisodeId(): String {
        return episodeId
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun getDuration(): String {
        return duration
    }

    fun getLearnId(): String? {
        return learnId
    }

    fun getSeriesId(): String? {
        return seriesId
    }

    fun getSeriesTitle(): String? {
        return seriesTitle
    }

    /**
     * Two episodes are equal only when every one of the eleven fields matches, and nullable fields
     * match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Episode) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (images != other.images) return false
        if (episodeId != other.episodeId) return false
        if (imageUrl != other.imageUrl) return false
        if (seriesId != other.seriesId) return false
        if (seasonId != other.seasonId) return false
        if (learnId != other.learnId) return false
        if (channelId != other.channelId) return false
        if (duration != other.duration) return false
        if (seriesTitle != other.seriesTitle) return false

        return true
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
     * episodes hash alike, and Int overflow simply wraps. A null field adds 0, so when imageUrl is
     * null that step gives 31 * result + 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + images.hashCode()
        result = 31 * result + episodeId.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (seriesId?.hashCode() ?: 0)
        result = 31 * result + (seasonId?.hashCode() ?: 0)
        result = 31 * result + (learnId?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Episode(title=$title, subtitle=$subtitle, images=$images, episodeId=$episodeId, imageUrl=$imageUrl, seriesId=$seriesId, seasonId=$seasonId, learnId=$learnId, channelId=$channelId, duration=$duration, seriesTitle=$seriesTitle)"
    }


}
