package dk.dr.radio.repository2.model

import java.time.OffsetDateTime

class SeriesModel(
    override val id: String,
    override val slug: String,
    override val title: String,
    override val description: String,
    override val imageAssets: List<ImageAssetModel>,
    override val videoTeaserUrl: String?,
    override val visualIdentity: VisualIdentityModel?,
    val productionNumber: String?,
    val learnId: String?,
    val categories: List<CategoryModel>,
    val umbrella: SpotModel.SeriesReferenceModel?,
    val channel: SpotModel.ChannelReferenceModel?,
    val childCount: Int,
    val favorite: FavoriteModel?,
    val presentationUrl: String?,
    val startTime: OffsetDateTime?,
    val interaction: InteractionModel?,
    val label: SpotLabelModel?,
    val isAvailableOnDemand: Boolean,
    val defaultOrder: SpotModel.OrderTypeModel,
    val isUmbrella: Boolean,
    val hasVideo: Boolean
) : SpotModel() {
    /**
     * Computed once when the object is built; with no umbrella the series uses its own id as the
     * umbrella key.
     */
    val umbrellaIdOrSeriesId: String = umbrella?.id ?: id

    /**
     * Hand-written equality over every constructor property. A new property must be compared here
     * and also hashed in hashCode, or equal instances can hash differently. umbrellaIdOrSeriesId
     * is left out because it follows from umbrella and id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // SeriesModel is final, so this type check keeps equals symmetric.
        if (other !is SeriesModel) return false

        if (id != other.id) return false
        if (slug != other.slug) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (imageAssets != other.imageAssets) return false
        if (videoTeaserUrl != other.videoTeaserUrl) return false
        if (visualIdentity != other.visualIdentity) return false
        if (productionNumber != other.productionNumber) return false
        if (learnId != other.learnId) return false
        if (categories != other.categories) return false
        if (umbrella != other.umbrella) return false
        if (channel != other.channel) return false
        if (childCount != other.childCount) return false
        if (favorite != other.favorite) return false
        if (presentationUrl != other.presentationUrl) return false
        if (startTime != other.startTime) return false
        if (interaction != other.interaction) return false
        if (label != other.label) return false
        if (isAvailableOnDemand != other.isAvailableOnDemand) return false
        if (defaultOrder != other.defaultOrder) return false
        if (isUmbrella != other.isUmbrella) return false
        if (hasVideo != other.hasVideo) return false

        return true
    }

    /**
     * Uses the same properties as equals. A null field adds 0, and Int overflow from the repeated
     * multiply by 31 just wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + imageAssets.hashCode()
        result = 31 * result + (videoTeaserUrl?.hashCode() ?: 0)
        result = 31 * result + (visualIdentity?.hashCode() ?: 0)
        result = 31 * result + (productionNumber?.hashCode() ?: 0)
        result = 31 * result + (learnId?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        result = 31 * result + (umbrella?.hashCode() ?: 0)
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + childCount.hashCode()
        result = 31 * result + (favorite?.hashCode() ?: 0)
        result = 31 * result + (presentationUrl?.hashCode() ?: 0)
        result = 31 * result + (startTime?.hashCode() ?: 0)
        result = 31 * result + (interaction?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + isAvailableOnDemand.hashCode()
        result = 31 * result + defaultOrder.hashCode()
        result = 31 * result + isUmbrella.hashCode()
        result = 31 * result + hasVideo.hashCode()
        return result
    }

    /**
     * Prints every field, so the output grows with the description and with the image and category
     * lists.
     */
    override fun toString(): String {
        return "SeriesModel(id=$id, slug=$slug, title=$title, description=$description, imageAssets=$imageAssets, videoTeaserUrl=$videoTeaserUrl, visualIdentity=$visualIdentity, productionNumber=$productionNumber, learnId=$learnId, categories=$categories, umbrella=$umbrella, channel=$channel, childCount=$childCount, favorite=$favorite, presentationUrl=$presentationUrl, startTime=$startTime, interaction=$interaction, label=$label, isAvailableOnDemand=$isAvailableOnDemand, defaultOrder=$defaultOrder, isUmbrella=$isUmbrella, hasVideo=$hasVideo)"
    }
}
