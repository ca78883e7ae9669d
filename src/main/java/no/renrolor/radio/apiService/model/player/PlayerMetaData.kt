/*
 * Holds the metadata for one playable item, either a live channel or an on-demand program, and
 * converts it into a MediaManifestModel for media stored locally. Instances come only from the
 * nested Builder, which you get from with() or from a copy constructor that takes a template. The
 * Builder creates one PlayerMetaData up front and each setter changes that object directly.
 * build() hands back that same object rather than a copy, so builder calls made after build()
 * still change the returned value. equals and hashCode cover the same set of fields, which leaves
 * out learnId, episodeSlug and imagesWithRatio.
 */
package no.renrolor.radio.apiService.model.player

import no.renrolor.radio.apiService.imagemodels.ImageAssetDTO
import no.renrolor.radio.apiService.imagemodels.ImageWithRatioDTO
import no.renrolor.radio.apiService.model.LiveElementModel
import no.renrolor.radio.apiService.model.channels.ChannelModel
import no.renrolor.radio.apiService.model.media.MediaManifestModel
import no.renrolor.radio.apiService.model.media.ShortIndexPointModel
import org.joda.time.DateTime
import org.joda.time.Period

/**
 * The constructor is private, so the only way to get an instance is through the nested Builder.
 */
class PlayerMetaData private constructor() {
    companion object {
        @JvmStatic
        fun with(): Builder {
            return Builder()
        }
    }

    /**
     * learnId and episodeSlug have public setters, unlike the other fields. Neither takes part in
     * equals or hashCode.
     */
    var learnId: String? = null
    // either a channel id or a program id
    var channelOrProgramId: String = ""
        private set
    var liveIndexPoints: List<LiveElementModel>? = null
        private set
    var programIndexPoints: List<ShortIndexPointModel>? = null
        private set
    var seriesId: String = ""
        private set
    var streamUrl: String = ""
        private set
    /**
     * This defaults to an empty list but is nullable. It becomes null only when a Builder copies a
     * template whose images are null.
     */
    var images: List<ImageAssetDTO>? = emptyList()
        private set
    var imageUrl: String? = null
        private set
    var transmissionTime: DateTime? = null
        private set
    // a full channel model if set. When set via the builder, "channelOrProgramId" equals "channelModel.channelId"
    var channelModel: ChannelModel? = null
        private set
    var isDistrictChannel: Boolean = false
        private set
    var imagesWithRatio: List<ImageWithRatioDTO> = emptyList()
        private set
    var episodeSlug: String = ""
    /**
     * The template copy constructor does not copy playhead, isChannel, channelModel or learnId, so
     * a copy keeps the defaults for these.
     */
    var playhead: Long = 0L
        private set
    var duration: Period = Period.ZERO
        private set

    var liveProgramId: String = ""
        private set
    var downloadUrl: String = ""
        private set
    var subtitle: String = ""
        private set
    var title: String = ""
        private set
    var episodeTitle: String = ""
        private set
    var isChannel: Boolean = false
        private set

    /**
     * Joda's toStandardSeconds throws if the Period holds years or months. For example, a Period
     * of 1h 2m 3s gives 3723 seconds. The result is always marked playable, and it uses the given
     * local path rather than streamUrl.
     */
    fun toManifest(localMediaPath: String): MediaManifestModel {
        val result = MediaManifestModel()
        result.elementId = channelOrProgramId
        result.duration = duration.toStandardSeconds().seconds
        result.playable = true
        result.mediaUrl = localMediaPath
        return result
    }

    /**
     * An imageUrl that is only whitespace counts as no image. For example, imageUrl "  " with both
     * lists empty returns false.
     */
    fun hasImage(): Boolean = !images.isNullOrEmpty() || !imageUrl.isNullOrBlank() || !imagesWithRatio.isNullOrEmpty()

    /**
     * A null list and an empty list both count as having no index points.
     */
    fun hasIndexPoints(): Boolean = (!liveIndexPoints.isNullOrEmpty() || !programIndexPoints.isNullOrEmpty())

    /**
     * This combines the fields that equals compares, using the usual multiplier of 31. Hashing
     * images through an array's contentHashCode gives the same element-based hash as
     * List.hashCode, so the result stays consistent with equals, which compares the lists.
     */
    override fun hashCode(): Int {
        var result = channelOrProgramId.hashCode()
        result = 31 * result + seriesId.hashCode()
        result = 31 * result + isChannel.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + episodeTitle.hashCode()
        result = 31 * result + (liveIndexPoints?.hashCode() ?: 0)
        result = 31 * result + (programIndexPoints?.hashCode() ?: 0)
        result = 31 * result + images!!.toTypedArray().contentHashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (transmissionTime?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + streamUrl.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + liveProgramId.hashCode()
        result = 31 * result + isDistrictChannel.hashCode()
        result = 31 * result + playhead.hashCode()
        result = 31 * result + (channelModel?.hashCode() ?: 0)
        return result
    }

    /**
     * The javaClass check rejects null and any object of another class before the cast.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as PlayerMetaData

        if (channelOrProgramId != other.channelOrProgramId) return false
        if (seriesId != other.seriesId) return false
        // channel models must be equal, or both absent
        if (channelModel != other.channelModel) return false
        if (isChannel != other.isChannel) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (episodeTitle != other.episodeTitle) return false
        if (liveIndexPoints != other.liveIndexPoints) return false
        if (programIndexPoints != other.programIndexPoints) return false
        if (images != other.images) return false
        if (imageUrl != other.imageUrl) return false
        if (transmissionTime != other.transmissionTime) return false
        if (duration != other.duration) return false
        if (streamUrl != other.streamUrl) return false
        if (downloadUrl != other.downloadUrl) return false
        if (liveProgramId != other.liveProgramId) return false
        if (isDistrictChannel != other.isDistrictChannel) return false
        if (playhead != other.playhead) return false
        return true
    }


    /**
     * Setters return this so calls can be chained, and every setter changes the single object held
     * in playbackMetaData.
     */
    class Builder() {
        val playbackMetaData: PlayerMetaData = PlayerMetaData()

        /**
         * The nullable lists are copied into new lists, so replacing a list on the template later
         * does not affect the copy. The elements themselves are shared, and imagesWithRatio keeps
         * the template's list reference.
         */
        constructor(template: PlayerMetaData) : this() {
            playbackMetaData.imageUrl = template.imageUrl
            playbackMetaData.isDistrictChannel = template.isDistrictChannel
            playbackMetaData.duration = template.duration
            playbackMetaData.downloadUrl = template.downloadUrl
            playbackMetaData.subtitle = template.subtitle
            playbackMetaData.title = template.title
            playbackMetaData.episodeTitle = template.episodeTitle
            playbackMetaData.channelOrProgramId = template.channelOrProgramId
            playbackMetaData.liveProgramId = template.liveProgramId
            playbackMetaData.images = template.images?.toList()
            playbackMetaData.liveIndexPoints = template.liveIndexPoints?.toList()
            playbackMetaData.programIndexPoints = template.programIndexPoints?.toList()
            playbackMetaData.seriesId = template.seriesId
            playbackMetaData.streamUrl = template.streamUrl
            playbackMetaData.transmissionTime = template.transmissionTime
            playbackMetaData.imagesWithRatio = template.imagesWithRatio
            playbackMetaData.episodeSlug = template.episodeSlug
        }

        /**
         * Sets the model, its id and the channel flag in one call, which keeps channelOrProgramId
         * equal to channelModel.channelId.
         */
        fun channel(channel: ChannelModel): Builder {
            this.playbackMetaData.channelModel = channel;
            this.playbackMetaData.channelOrProgramId = channel.channelId;
            this.playbackMetaData.isChannel = true;
            return this;
        }

        /**
         * This sets the channel flag without touching channelModel. A model set by an earlier
         * channel() call stays in place even if its id differs.
         */
        fun channelId(channelId: String): Builder {
            this.playbackMetaData.channelOrProgramId = channelId
            this.playbackMetaData.isChannel = true
            return this
        }

        /**
         * This clears isChannel but leaves any channelModel from an earlier channel() call.
         */
        fun programId(programId: String): Builder {
            this.playbackMetaData.channelOrProgramId = programId
            this.playbackMetaData.isChannel = false
            return this
        }

        fun liveProgramId(liveProgramId: String): Builder {
            this.playbackMetaData.liveProgramId = liveProgramId
            return this;
        }

        fun title(title: String): Builder {
            this.playbackMetaData.title = title
            return this
        }

        fun subtitle(subtitle: String): Builder {
            this.playbackMetaData.subtitle = subtitle
            return this
        }

        /**
         * Live and program index points exclude each other. Whichever setter runs last wins, and
         * the other list becomes empty rather than null.
         */
        fun liveIndexPoints(liveIndexPoints: List<LiveElementModel>): Builder {
            this.playbackMetaData.liveIndexPoints = liveIndexPoints
            this.playbackMetaData.programIndexPoints = emptyList()
            return this
        }

        /**
         * This is the mirror of liveIndexPoints(): it empties the live list so that only program
         * points remain.
         */
        fun programIndexPoints(programIndexPoints: List<ShortIndexPointModel>): Builder {
            this.playbackMetaData.programIndexPoints = programIndexPoints
            this.playbackMetaData.liveIndexPoints = emptyList()
            return this
        }

        fun images(images: List<ImageAssetDTO>): Builder {
            this.playbackMetaData.images = images
            return this
        }

        /**
         * Despite its name, this sets imagesWithRatio. That field counts toward hasImage() but not
         * toward equals or hashCode.
         */
        fun imagesWithUrl(images: List<ImageWithRatioDTO>): Builder {
            this.playbackMetaData.imagesWithRatio = images
            return this
        }

        fun imageUrl(imageUrl: String?): Builder {
            this.playbackMetaData.imageUrl = imageUrl
            return this
        }

        /**
         * @param transmissionTime - may be null.
         */
        fun transmissionTime(transmissionTime: DateTime?): Builder {
            this.playbackMetaData.transmissionTime = transmissionTime
            return this
        }

        fun duration(duration: Period): Builder {
            this.playbackMetaData.duration = duration
            return this
        }

        fun streamUrl(streamUrl: String): Builder {
            this.playbackMetaData.streamUrl = streamUrl
            return this
        }

        fun seriesId(seriesId: String): Builder {
            this.playbackMetaData.seriesId = seriesId
            return this
        }

        fun learnId(learnId: String?): Builder {
            this.playbackMetaData.learnId = learnId
            return this
        }

        /**
         * A null slug is stored as an empty string, so episodeSlug is never null when it is set
         * through the builder.
         */
        fun episodeSlug(episodeSlug: String?): Builder {
            this.playbackMetaData.episodeSlug = episodeSlug ?: ""
            return this
        }

        fun downloadUrl(downloadUrl: String): Builder {
            this.playbackMetaData.downloadUrl = downloadUrl
            return this
        }

        fun districtChannel(districtChannel: Boolean): Builder {
            this.playbackMetaData.isDistrictChannel = districtChannel
            return this
        }

        fun episodeTitle(episodeTitle: String): Builder {
            this.playbackMetaData.episodeTitle = episodeTitle
            return this
        }

        fun playhead(playhead: Long): Builder {
            this.playbackMetaData.playhead = playhead
            return this
        }

        /**
         * Calling build() more than once returns the same instance each time.
         */
        fun build(): PlayerMetaData {
            return this.playbackMetaData;
        }
    }
}
